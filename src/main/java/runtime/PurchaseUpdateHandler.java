package runtime;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import java.util.List;

import app.camera.handlers.PurchasesUpdatedContinuation;
import extensions.RecyclerViewUtils;
import scopes.CoroutineScopes;

/**
 * The pro screen's purchase listener: the billing client reports here what the purchase flow
 * bought. A purchase it reports as purchased is recorded as purchasedStatus; the first purchase is
 * then consumed and acknowledged (ProScreenActivity.handlePurchase) off the main thread. A
 * cancelled or failed flow, or a pending purchase, leaves the user unpaid.
 */
public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    public final int kind;
    public final ProScreenActivity activity;

    public PurchaseUpdateHandler(ProScreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null || purchases.isEmpty()) {
            return;
        }
        if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            DashboardActivity.sharedPerefEditor.putBoolean("purchasedStatus", true).apply();
        }
        RecyclerViewUtils.launch(CoroutineScopes.global, new PurchasesUpdatedContinuation(activity, purchases));
    }
}
