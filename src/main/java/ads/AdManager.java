/*
 * Holds the single loaded AdMob ad of each format in static slots, and fills them through the
 * Google Mobile Ads SDK. A successful load overwrites the slot and then tells the AdCallback.
 * AdConfig's display helper reads the slots, and empties the interstitial one when it shows it.
 * Loads are asynchronous, so a screen that looks before its ad is ready simply shows nothing.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * AdMob's ads: the shared banner, and the interstitial and native ad loaded for the next screen
 * that shows one (null while none has loaded).
 */
public final class AdManager {

    public static AdView bannerAd;
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;

    public static final class AdHelper {

        public static void loadInterstitialAd(Activity activity, AdCallback callback) {
            // callback is called with no null check, so here it must be non-null, unlike in
            // loadNativeAd.
            InterstitialAd.load(activity, AdConfig.testUnitIdTwo, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The slot is set before the callback, so onLoaded can show the ad straight
                    // away.
                    interstitialAd = ad;
                    callback.onLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failure empties the slot and discards any ad still waiting from an earlier
                    // load.
                    interstitialAd = null;
                    callback.onFailed();
                }
            });
        }

        /** callback may be null: the ad is then only kept for later. */
        public static void loadNativeAd(Activity activity, AdCallback callback) {
            // Native ads come from testUnitIdOne, and interstitials come from testUnitIdTwo.
            new AdLoader.Builder(activity, AdConfig.testUnitIdOne)
                    .forNativeAd(ad -> {
                        nativeAd = ad;
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }
}
