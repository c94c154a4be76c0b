package app.camera.handlers

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzb
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import ja.n_2
import w3.c0_2
import w3.e0_2
import w3.f_2
import w3.i0_2
import w3.i_2
import w3.p_2
import w3.r_2
import w3.s_2

suspend fun ProScreenActivity.querySkuDetailsContinuation(skuParams: p_2): Any? {
    val billingClient = billingClient
    // SKU Type must be set.
    val type: String = skuParams.a ?: throw IllegalArgumentException("SKU type must be set")
    val rawSkuWithOffers =
        skuParams.b ?: throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")
    val deferred = n_2<Any?>(null)
    val listener = f_2(deferred)
    run {
        val billingResult: i_2
        if (!billingClient.f()) {
            billingResult = c0_2.j
        } else if (!TextUtils.isEmpty(type)) {
            // Ensure that all SKUs are non-empty
            val skuWithOffers = ArrayList<e0_2>()
            // An empty SKU throws here, and the listener is never completed.
            for (sku: String in rawSkuWithOffers as ArrayList<String>) {
                val isSkuEmpty: Boolean = TextUtils.isEmpty(sku)
                if (isSkuEmpty) {
                    throw IllegalArgumentException("SKU must be set.")
                }
                skuWithOffers.add(e0_2(sku))
            }
            if (billingClient.l(
                    i0_2(billingClient, type, skuWithOffers, listener), 30000L,
                    s_2(listener, 0), billingClient.i()
                ) != null
            ) {
                // A non-null result from l means the listener completes the deferred later, so the
                // direct result below is skipped.
                return@run
            }
            billingResult = billingClient.k()
        } else {
            // An empty type logs a warning and completes with c0_2.e without calling l.
            zzb.zzo("BillingClient", "Please fix the input params. SKU type can't be empty.")
            billingResult = c0_2.e
        }
        // Every direct path completes with the billing result and a null list.
        listener.a.G(r_2(billingResult, null))
    }
    return deferred.U()
}
