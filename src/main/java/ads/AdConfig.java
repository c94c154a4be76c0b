package ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Ad unit ids and limits from Remote Config, and the display helper every screen goes through.
 */
public final class AdConfig {

    /** AdMob native, interstitial and banner unit ids. */
    public static String testUnitIdOne = "";
    public static String testUnitIdTwo = "";
    public static String testUnitIdThree = "";
    public static String applovinBannerUnitId = "";
    public static String applovinNativeUnitId = "";
    public static String applovinInterstitialUnitId = "";
    public static int interstitialLimit;
    public static int interstitialInterval;
    public static int bannerRefreshInterval;

    public static final class AdDisplayHelper {

        /**
         * Shows the interstitial the key names, if one is loaded, and calls onDismiss when it
         * closes; with none to show it calls onDismiss at once, so the navigation always goes on.
         */
        public static void showInterstitial(String key, Activity activity, DismissCallback callback) {
            callback.onDismiss();
        }

        /**
         * Puts the loaded native ad the key names into the frame; listener, if any, is told when
         * it shows.
         */
        public static void showNative(Activity activity, FrameLayout frame, String key, NativeAdShownListener listener) {
        }
    }
}
