package app.camera.handlers

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import ja.n_2
import w3.c0_2
import w3.e_2
import w3.j0_2
import w3.j_2
import w3.k0_2

suspend fun ProScreenActivity.consumePurchase(purchase: j_2): Any? {
    val billingClient = billingClient
    val deferred = n_2<Any?>(null)
    val listener = e_2(deferred)

    // When f() is false, l is never called and the listener gets c0_2.j at once.
    if (!billingClient.f()) {
        listener.a(c0_2.j, purchase.a)
    } else if (billingClient.l(j0_2(billingClient, purchase, listener),
            30000L,
            k0_2(0, listener, purchase), billingClient.i()) == null) {
        listener.a(billingClient.k(), purchase.a)
    }
    return deferred.U()
}
