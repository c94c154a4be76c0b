/*
 * Handles the billing client's connection events for the loading screen. A disconnect is only
 * logged. A successful setup starts an asynchronous query of in-app purchase history on the
 * activity's billingClient, and the results go to a BillingQueryCallback of kind 18.
 */
package app.camera.handlers;

import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import app.camera.runtime.BillingQueryCallback;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingStateListener implements BillingClientStateListener {
    public final LoadingActivity activity;
    public BillingStateListener(LoadingActivity act){
        this.activity = act;
    }
    @Override
    public final void onBillingServiceDisconnected() {
        String tag = "logKey";
        String message = "Service disconnected";
        Log.d(tag, message);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any response code other than 0, which the log below calls OK, does nothing at all, and
        // nothing in this listener retries the history query.
        if (billingResult.getResponseCode() == 0) {
            LoadingActivity loadingActivity = this.activity;
            BillingClient billingClient = loadingActivity.billingClient;
            BillingQueryCallback callback = new BillingQueryCallback(loadingActivity, 18);
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, callback);
            Log.d("logKey", "Billing Result Ok");
        }

    }
}
