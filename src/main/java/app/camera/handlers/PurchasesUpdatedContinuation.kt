package app.camera.handlers

import com.android.billingclient.api.Purchase
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity

suspend fun ProScreenActivity.purchasesUpdatedContinuation(purchases: List<Purchase>) {
    // Only the first purchase is handled. An empty list throws IndexOutOfBoundsException.
    handlePurchase(purchases[0])
}
