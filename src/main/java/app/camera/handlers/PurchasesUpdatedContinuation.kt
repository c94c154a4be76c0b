/*
 * Runs purchase handling as a coroutine body: the wrapper class holds the activity and the
 * purchase list and, when invoked, passes the list to the suspend extension, ignoring the scope.
 */
package app.camera.handlers

import com.android.billingclient.api.Purchase
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import kotlinx.coroutines.CoroutineScope

suspend fun ProScreenActivity.purchasesUpdatedContinuation(purchases: List<Purchase>) {
    // Only the first purchase in the list is handled.
    handlePurchase(purchases[0])
}

/**
 * The purchase listener's coroutine, for launch from Java (PurchaseUpdateHandler).
 */
class PurchasesUpdatedContinuation(val activity: ProScreenActivity, val purchases: List<Purchase>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.purchasesUpdatedContinuation(purchases)
}
