package app.camera.handlers;

import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import app.camera.runtime.BillingQueryCallback;
import w3.BillingClientStateListener;
import w3.BillingResult;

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
        // Code 0 is success; any other setup result is ignored. A disconnect is only logged, with
        // no reconnect.
        if (billingResult.a == 0) {
            LoadingActivity loadingActivity = this.activity;
            w3.c_2 billingClient = loadingActivity.billingClient;
            BillingQueryCallback callback = new BillingQueryCallback(loadingActivity, 18);
            // Report an error result at once if the client is not ready or the request could not be scheduled
            if (!billingClient.f()) {
                callback.f(w3.c0_2.j, null);
            } else if (billingClient.l(new w3.x_2(billingClient, callback), 30000L, new w3.l0_2(callback), billingClient.i()) == null) {
                callback.f(billingClient.k(), null);
            }
            // Logged even when the query reported an error at once.
            Log.d("logKey", "Billing Result Ok");
        }

    }
}
