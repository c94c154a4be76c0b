/*
 * Turns the billing library's callback-based purchase acknowledgement into a suspend call: the
 * callback completes a CompletableDeferred and the caller resumes with that BillingResult.
 */
package app.camera.handlers

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import kotlinx.coroutines.CompletableDeferred

suspend fun ProScreenActivity.ackPurchaseResult(acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder): BillingResult {
    val billingClient = billingClient
    val params = acknowledgePurchaseParams.build()
    val cd = CompletableDeferred<BillingResult>()
    billingClient.acknowledgePurchase(params) { result ->
        cd.complete(result)
    }
    // Suspends until the callback arrives; if it never does, this waits until the coroutine is
    // cancelled.
    return cd.await()
}
