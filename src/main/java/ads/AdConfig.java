/*
 * Keeps ad unit ids and limits as static fields, and decides every full-screen and native display.
 * Both display methods read the single ad that AdManager last loaded. They show it only when the
 * placement key contains "am" and the saved purchasedStatus flag is not set. An interstitial is
 * taken out of AdManager once shown, so this helper shows each loaded one at most once. A native
 * ad stays in its slot and can fill several frames.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Ad unit ids and limits from Remote Config, and the display helper every screen goes through.
 */
public final class AdConfig {

    /** AdMob native, interstitial and banner unit ids. */
    public static String testUnitIdOne = "";
    /**
     * The interstitial unit id, the one AdManager.AdHelper.loadInterstitialAd loads from.
     */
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
            // There is one shared slot, and the key only decides whether this placement may use
            // it. For example "am_al" passes the "am" test, while "al" does not.
            InterstitialAd ad = AdManager.interstitialAd;
            // Only AdMob's interstitial can be loaded (AppLovin's never is); a purchased user sees
            // none.
            if (ad == null || key == null || !key.contains("am") || purchased(activity)) {
                callback.onDismiss();
                return;
            }
            // The slot is emptied before show, so a second call before the next load finds null
            // and calls onDismiss at once.
            AdManager.interstitialAd = null;
            // Both the dismissed and the failed-to-show paths end in onDismiss, so the waiting
            // navigation runs whether or not the ad actually appears.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.onDismiss();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    callback.onDismiss();
                }
            });
            // show() returns at once; onDismiss comes later from the callback above, not from this
            // method.
            ad.show(activity);
        }

        /**
         * Puts the loaded native ad the key names into the frame; listener, if any, is told when
         * it shows. With none loaded the frame stays as it is.
         */
        public static void showNative(Activity activity, FrameLayout frame, String key, NativeAdShownListener listener) {
            // This uses the same gate as showInterstitial, but the slot is not cleared. Every
            // later call with an "am" key shows this same ad object until a new load replaces it.
            NativeAd ad = AdManager.nativeAd;
            if (ad == null || key == null || !key.contains("am") || purchased(activity)) {
                return;
            }
            NativeAdView adView = new NativeAdView(activity);
            adView.setNativeAd(ad);
            // Clearing first leaves the ad view as the frame's only child, replacing any
            // placeholder or earlier ad.
            frame.removeAllViews();
            frame.addView(adView);
            // The listener hears only when an ad view was added; on the early return it is never
            // called.
            if (listener != null) {
                listener.onShown();
            }
        }

        /**
         * Mode 0 is Context.MODE_PRIVATE. An absent key reads as false, so a user with no recorded
         * purchase sees ads.
         */
        private static boolean purchased(Activity activity) {
            return activity.getSharedPreferences(DashboardActivity.PREFS_NAME, 0).getBoolean("purchasedStatus", false);
        }
    }
}
