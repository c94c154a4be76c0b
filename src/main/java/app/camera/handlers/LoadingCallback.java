/*
 * Starts an ApplovinAdHelper interstitial load for the loading activity once the earlier ad
 * request settles, and does the same whether that request loaded or failed.
 */
package app.camera.handlers;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import ads.AdCallback;
import ads.ApplovinAdManager;

public final class LoadingCallback implements AdCallback {
    public final LoadingActivity activity;
    public LoadingCallback(LoadingActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onFailed() {
        ApplovinAdManager.ApplovinAdHelper.loadInterstitial(activity);
    }

    @Override
    public final void onLoaded() {
        ApplovinAdManager.ApplovinAdHelper.loadInterstitial(activity);
    }
}
