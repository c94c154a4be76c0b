/*
 * Suspends on the activity's billing client until the SKU details query built from the given
 * params completes, then returns its result as is.
 */
package app.camera.handlers

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails

suspend fun ProScreenActivity.querySkuDetailsContinuation(skuParams: SkuDetailsParams): SkuDetailsResult {
    val billingClient = billingClient
    return billingClient.querySkuDetails(skuParams)
}
