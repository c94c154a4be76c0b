/*
 * Handles the outcome of a native ad load on the loading screen. On success, the loading native ad
 * is shown in the given layout with no follow-up, and an ApplovinAdHelper native load is started
 * as well. On failure, the ApplovinAdHelper load runs first. Once it reports shown, the native
 * display is tried again, and when that one is shown, loading is finished and adDone is set,
 * unless the timer has already finished it.
 */
package app.camera.handlers;

import android.widget.FrameLayout;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import ads.AdCallback;
import ads.AdConfig;
import ads.ApplovinAdManager;
import ads.NativeAdShownListener;
import config.AppConfig;

public final class LoadingAdLoader implements AdCallback {
    public final LoadingActivity activity;
    public final FrameLayout layout;
    public LoadingAdLoader(LoadingActivity activity, FrameLayout layout){
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public final void onLoaded() {
        AdConfig.AdDisplayHelper.showNative(activity, layout, AppConfig.loadingNative, null);
        ApplovinAdManager.ApplovinAdHelper.loadNative(activity, null);
    }

    @Override
    public final void onFailed() {
        final LoadingActivity activity = this.activity;
        final FrameLayout layout = this.layout;
        ApplovinAdManager.ApplovinAdHelper.loadNative(activity, new NativeAdShownListener() {
            @Override
            public final void onShown() {
                AdConfig.AdDisplayHelper.showNative(activity, layout, AppConfig.loadingNative, new NativeAdShownListener() {
                    @Override
                    public final void onShown() {
                        // Only move on if the loading timer has not already done so
                        if (!activity.timerDone) {
                            activity.finishLoading();
                            // adDone is what LoadingRunnable checks, so setting it here stops the
                            // timer from finishing loading a second time.
                            activity.adDone = true;
                        }
                    }
                });
            }
        });
    }
}
