/*
 * Offers the same load calls as AdManager for AppLovin, but each one only writes a debug log under
 * "logkey".
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * AppLovin's ads. Its SDK is not part of this build, so every load reports that no ad came:
 * bannerAd stays null, and a native's listener is never told it showed.
 */
public final class ApplovinAdManager {

    public static View bannerAd;

    public static final class ApplovinAdHelper {

        public static void loadInterstitial(Activity activity) {
            Log.d("logkey", "AppLovin interstitial: no ad");
        }

        /**
         * The listener is accepted but never called.
         */
        public static void loadNative(Activity activity, NativeAdShownListener listener) {
            Log.d("logkey", "AppLovin native: no ad");
        }

        public static void loadBanner(Activity activity, AdCallback callback) {
            Log.d("logkey", "AppLovin banner: no ad");
            // Failure is reported synchronously, inside the caller's own call. A fallback chain
            // such as LoadingAdFlow's therefore finishes before loadBanner returns.
            callback.onFailed();
        }
    }
}
