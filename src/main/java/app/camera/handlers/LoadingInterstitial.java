/*
 * When an earlier ad reports that it was shown, displays the loading native ad in the given
 * layout. When that native ad is shown as well, it finishes loading and sets adDone, unless the
 * loading timer has already set timerDone and finished loading first.
 */
package app.camera.handlers;

import android.widget.FrameLayout;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import ads.AdConfig;
import ads.NativeAdShownListener;
import config.AppConfig;

public final class LoadingInterstitial implements NativeAdShownListener {
    public final LoadingActivity activity;
    public final FrameLayout layout;
    public LoadingInterstitial(LoadingActivity activity, FrameLayout layout){
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public final void onShown() {
        LoadingActivity loadingActivity = activity;
        AdConfig.AdDisplayHelper.showNative(loadingActivity, layout, AppConfig.loadingNative, new NativeAdShownListener() {
            @Override
            public final void onShown() {
                // Only move on if the loading timer has not already done so
                if (!loadingActivity.timerDone) {
                    loadingActivity.finishLoading();
                    // Setting adDone stops LoadingRunnable from acting when its timer fires later.
                    loadingActivity.adDone = true;
                }

            }
        });
    }
}
