/*
 * An AdCallback that does nothing on success. On failure it asks ApplovinAdHelper.loadBanner, with
 * NextAdCallback as the final step.
 */
package ads;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

/**
 * The loading screen's "am_al" banner: when AdMob's banner does not load, AppLovin's is tried.
 */
public final class LoadingAdFlow implements AdCallback {

    public final LoadingActivity activity;

    public LoadingAdFlow(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed() {
        // With this AppLovin helper the load fails at once, so "No banner" is logged before
        // onFailed returns.
        ApplovinAdManager.ApplovinAdHelper.loadBanner(activity, new NextAdCallback());
    }
}
