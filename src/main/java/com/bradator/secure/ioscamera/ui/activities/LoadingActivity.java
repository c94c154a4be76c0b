/*
 * Runs the launch screen. Three things start together in onCreate: the remote config fetch,
 * handled by ConfigCallback; a LOADING_TIME timer that runs LoadingRunnable; and a billing client
 * connection, watched by BillingStateListener. finishLoading records whether the start button is
 * skipped and schedules LoadingRunnable2 START_DELAY later. The billing connection is closed when
 * the activity is destroyed.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import app.camera.handlers.ActivityClickListener;
import app.camera.handlers.BillingStateListener;
import app.camera.handlers.LoadingRunnable;
import app.camera.handlers.LoadingRunnable2;
import app.camera.runtime.ConfigCallback;
import remoteconfig.RemoteValues;
import viewbinding.LottieLayoutBinding;

/**
 * The splash screen and launcher. It fetches the remote config (ConfigCallback applies it and
 * sets up the ads), checks the purchases the billing client knows of, and after the loading
 * animation offers the start button (ActivityClickListener 1).
 */
public class LoadingActivity extends AppCompatActivity {

    /** Milliseconds the loading native ad has to show before the timer finishes loading. */
    public static final long LOADING_TIME = 4000L;
    /** Milliseconds from the end of loading to the start button. */
    public static final long START_DELAY = 2000L;

    public static int counter;

    public LottieLayoutBinding binding;
    public BillingClient billingClient;
    /** Set by whichever of the native ad and the timer finished loading first. */
    public boolean adDone;
    public boolean timerDone;
    /** Set when the start button is not offered: with native ads off, ConfigCallback moves on by itself. */
    public boolean skipStart;
    public boolean startReady;
    public boolean nativeAdEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and bound, then the same root is set as content, so the
        // binding's views are the ones on screen.
        View root = getLayoutInflater().inflate(R.layout.activity_loading, null, false);
        binding = LottieLayoutBinding.bind(root);
        setContentView(root);
        binding.startButton.setOnClickListener(new ActivityClickListener(this, 1));

        RemoteValues remoteValues = RemoteValues.getInstance();
        // The callback gets this activity and the config instance; a complete listener runs
        // whether the fetch succeeds or fails.
        remoteValues.fetch().addOnCompleteListener(new ConfigCallback(0, remoteValues, this));
        // The handler is created on the main thread here, so LoadingRunnable runs there
        // LOADING_TIME later, whether or not the config has arrived.
        new Handler().postDelayed(new LoadingRunnable(this, 0), LOADING_TIME);

        // Purchases are made on the pro screen; this client only asks which are owned.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> Log.d("logKey", "Purchases updated"))
                .build();
        // Connecting is asynchronous; BillingStateListener is told when the client is ready or
        // disconnected.
        billingClient.startConnection(new BillingStateListener(this));
    }

    /** Ends the loading: the start button follows, unless it is skipped. */
    public void finishLoading() {
        // Decided before the delayed LoadingRunnable2 runs, so it sees this value START_DELAY
        // later.
        skipStart = !nativeAdEnabled;
        new Handler().postDelayed(new LoadingRunnable2(this, 0), START_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the billing connection does not outlive the activity.
        billingClient.endConnection();
        super.onDestroy();
    }
}
