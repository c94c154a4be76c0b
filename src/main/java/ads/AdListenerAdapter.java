/*
 * Wraps an AdCallback so it can be set as an AdMob AdListener. The LoadAdError is dropped, so the
 * callback cannot tell why a load failed.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Passes an AdMob banner's load result on to an AdCallback.
 */
public final class AdListenerAdapter extends AdListener {

    public final AdCallback callback;

    public AdListenerAdapter(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        callback.onLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onFailed();
    }
}
