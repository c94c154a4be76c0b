/*
 * A PurchaseHistoryResponseListener for the loading screen's billing query. It only ever sets the
 * flag to true and never clears it, so an earlier recorded purchase stays even if a later query
 * fails.
 */
package app.camera.runtime;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import java.util.List;

/**
 * The loading screen's purchase check: a purchase of the app's one in-app item that the billing
 * client reports is recorded as purchasedStatus, so the start button goes straight on. An error,
 * or no purchase, records nothing.
 */
public final class BillingQueryCallback implements PurchaseHistoryResponseListener {
    public final int kind;
    public final LoadingActivity activity;

    public BillingQueryCallback(LoadingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        // Code 0 is BillingResponseCode.OK, and one record in the list is enough.
        if (billingResult.getResponseCode() == 0 && records != null && !records.isEmpty()) {
            // DashboardActivity.sharedPerefEditor must already be set when the response arrives;
            // apply() commits in the background.
            DashboardActivity.sharedPerefEditor.putBoolean("purchasedStatus", true).apply();
        }
    }
}
