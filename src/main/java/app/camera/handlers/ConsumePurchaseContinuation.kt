/*
 * Suspends until the activity's billing client finishes consuming the purchase described by the
 * given params, then returns the client's consume result unchanged.
 */
package app.camera.handlers

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.consumePurchase

suspend fun ProScreenActivity.consumePurchase(purchase: ConsumeParams): ConsumeResult {
    val billingClient = billingClient
    return billingClient.consumePurchase(purchase)
}
