/*
 * Handles the end of a Remote Config fetch for the loading screen. It first activates the fetched
 * values. On a successful fetch it copies ad unit ids, numeric limits and per-placement switches
 * into static fields of AdConfig and AppConfig, which other code then reads. It then starts the
 * interstitial, banner and native ad loads for the LoadingActivity. Where the flow does not end
 * inside an ad branch, it moves on to the dashboard or posts a delayed runnable. The constructor's
 * first and second values must be the RemoteValues instance and the LoadingActivity, in that
 * order.
 */
package app.camera.runtime;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import ads.AdConfig;
import ads.AdListenerAdapter;
import ads.AdManager;
import ads.ApplovinAdManager;
import ads.DelegatingAdCallback;
import ads.LoadingAdFlow;
import ads.NextAdCallback;
import app.camera.handlers.LoadingAdLoader;
import app.camera.handlers.LoadingCallback;
import app.camera.handlers.LoadingInterstitial;
import app.camera.handlers.LoadingRunnable;
import app.camera.handlers.LoadingRunnable2;
import checks.NullChecks;
import config.AppConfig;
import remoteconfig.RemoteValues;
import text.TextMatch;
import viewbinding.LottieLayoutBinding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import java.util.Map;

/**
 * Listener for the loading screen's Remote Config fetch. onComplete() ignores kind.
 */
public final class ConfigCallback implements OnCompleteListener {
    // Selects which callback body runs with the two captured values.
    public final int kind;
    /**
     * Cast to RemoteValues in onComplete, so a value of any other type throws ClassCastException
     * there.
     */
    public final Object first;
    /**
     * Cast to LoadingActivity; its binding, shared preferences and nativeAdEnabled flag are used
     * during the callback.
     */
    public final Object second;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        RemoteValues mFirebaseRemoteConfig = (RemoteValues) this.first;
        LoadingActivity activity1 = (LoadingActivity) this.second;
        int i = LoadingActivity.counter;
        // Both captured values and the task are checked before any of them is used.
        NullChecks.checkParameter(mFirebaseRemoteConfig, "$mFirebaseRemoteConfig");
        NullChecks.checkParameter(activity1, "this$0");
        NullChecks.checkParameter(task, "p0");
        // activate() runs before the success check, so it is called whether or not the fetch
        // succeeded.
        mFirebaseRemoteConfig.activate();
        boolean isSuccessful = task.isSuccessful();
        if (isSuccessful) {
            Log.d("logkey", "VRSN: 1.4");
            String versionNameForBlocking = mFirebaseRemoteConfig.getString("versionNameForBlockingAds");
            // When the remote value equals "1.4" the method returns at once: no config is copied,
            // no ad loads start and nothing is posted to the Handler.
            if (NullChecks.areEqual(versionNameForBlocking, "1.4")) {
                return;
            }
            // The AdMob native, interstitial and banner ids go into testUnitIdOne, Two and Three;
            // Three is the id given to the banner AdView below.
            AdConfig.testUnitIdOne = mFirebaseRemoteConfig.getString("nativeAdIdAdMob");
            AdConfig.testUnitIdTwo = mFirebaseRemoteConfig.getString("interstitialAdIdAdMob");
            AdConfig.testUnitIdThree = mFirebaseRemoteConfig.getString("bannerAdIdAdMob");
            AdConfig.applovinBannerUnitId = mFirebaseRemoteConfig.getString("bannerAdIdApplovin");
            AdConfig.applovinNativeUnitId = mFirebaseRemoteConfig.getString("nativeAdIdApplovin");
            AdConfig.applovinInterstitialUnitId = mFirebaseRemoteConfig.getString("interstitialAdIdApplovin");
            // Each numeric value arrives as a string. A non-numeric or empty string makes parseInt
            // throw, and the catch sets the field to 0. For example "3" gives 3 and "abc" gives 0.
            // The key names do not match the field names: adBreakLimit fills interstitialLimit,
            // and the two frequencyCapping keys fill interstitialInterval and
            // bannerRefreshInterval.
            try {
                AdConfig.interstitialLimit = Integer.parseInt(mFirebaseRemoteConfig.getString("adBreakLimit"));
            } catch (Exception e) {
                e.printStackTrace();
                AdConfig.interstitialLimit = 0;
            }
            try {
                AdConfig.interstitialInterval = Integer.parseInt(mFirebaseRemoteConfig.getString("frequencyCappingApplovinLimit"));
            } catch (Exception e2) {
                e2.printStackTrace();
                AdConfig.interstitialInterval = 0;
            }
            try {
                AdConfig.bannerRefreshInterval = Integer.parseInt(mFirebaseRemoteConfig.getString("frequencyCappingAdMobLimit"));
            } catch (Exception e3) {
                e3.printStackTrace();
                AdConfig.bannerRefreshInterval = 0;
            }
            // These placement strings are tested further down only by substring, for "off",
            // "am_al", "al" and "am", so the exact wording of a value matters only as far as those
            // substrings appear in it.
            AppConfig.loadingNative = mFirebaseRemoteConfig.getString("loadingNativeAmAl");
            AppConfig.dashboardNative = mFirebaseRemoteConfig.getString("dashboardNativeAmAl");
            AppConfig.permissionNative = mFirebaseRemoteConfig.getString("permissionNativeAmAl");
            AppConfig.loadingInterstitial = mFirebaseRemoteConfig.getString("loadingIntersitialAmAl");
            AppConfig.cameraDashboardInterstitial = mFirebaseRemoteConfig.getString("cameraDashboardIntersitialAmAl");
            AppConfig.videoDashboardInterstitial = mFirebaseRemoteConfig.getString("videoDashboardIntersitialAmAl");
            AppConfig.slowMoDashboardInterstitial = mFirebaseRemoteConfig.getString("slowMoDashboardIntersitialAmAl");
            AppConfig.timeLapseDashboardInterstitial = mFirebaseRemoteConfig.getString("timeLapseDashboardIntersitialAmAl");
            AppConfig.galleryDashboardInterstitial = mFirebaseRemoteConfig.getString("galleryDashboardIntersitialAmAl");
            AppConfig.favDashboardInterstitial = mFirebaseRemoteConfig.getString("favDashboardIntersitialAmAl");
            AppConfig.effectsDashboardInterstitial = mFirebaseRemoteConfig.getString("effectsDashboardIntersitialAmAl");
            AppConfig.settingDashboardInterstitial = mFirebaseRemoteConfig.getString("settingDashboardIntersitialAmAl");
            AppConfig.backFromProInterstitial = mFirebaseRemoteConfig.getString("backFromProIntersitialAmAl");
            AppConfig.settingsNative = mFirebaseRemoteConfig.getString("settingsNativeAmAl");
            AppConfig.galleryViewBanner = mFirebaseRemoteConfig.getString("galleryViewBannerAmAl");
            AppConfig.backFromSettingInterstitial = mFirebaseRemoteConfig.getString("backFromSettingIntersitialAmAl");
            AppConfig.backFromGalleryViewInterstitial = mFirebaseRemoteConfig.getString("backFromGalleryViewIntersitialAmAl");
            AppConfig.backFromCameraInterstitial = mFirebaseRemoteConfig.getString("backFromCameraIntersitialAmAl");
            AppConfig.openImageCameraInterstitial = mFirebaseRemoteConfig.getString("openImageCameraIntersitialAmAl");
            AppConfig.backBtnImageInterstitial = mFirebaseRemoteConfig.getString("backBtnImageIntersitialAmAl");
            AppConfig.isProInFlow = mFirebaseRemoteConfig.getBoolean("isProInFlow");
            AppConfig.isPermissionScreenOn = mFirebaseRemoteConfig.getBoolean("isPermissionScreenOn");
            AppConfig.isLoadingNativeOnTop = mFirebaseRemoteConfig.getBoolean("isLoadingNativeOnTop");
            AppConfig.isGalleryBannerTop = mFirebaseRemoteConfig.getBoolean("isGalleryBannerTop");
            AppConfig.isImageBannerTop = mFirebaseRemoteConfig.getBoolean("isImageBannerTop");
            mFirebaseRemoteConfig.getBoolean("isLoadingScreenContBtnShow");
            AppConfig.isCameraBannerOn = mFirebaseRemoteConfig.getBoolean("isCameraBannerOn");
            AppConfig.isGalleryBannerOn = mFirebaseRemoteConfig.getBoolean("isGalleryBannerOn");
            AppConfig.isImageBannerOn = mFirebaseRemoteConfig.getBoolean("isImageBannerOn");
            // The interstitial load starts before the purchase check, so it is requested for
            // purchased users too.
            AdManager.AdHelper.loadInterstitialAd(activity1, new LoadingCallback(activity1));
            // The gallery banner placement string decides which network, if any, loads the shared
            // banner.
            String isEnabled = AppConfig.galleryViewBanner;
            NullChecks.checkParameter(isEnabled, "isEnabled");
            // Banners load only when "purchasedStatus" in the "ioscamera" preferences is false or
            // absent.
            if (!activity1.getSharedPreferences("ioscamera", 0).getBoolean("purchasedStatus", false)) {
                // "am_al" is tested first because it also contains both "al" and "am". Traced:
                // "am_al" loads an AdMob banner with a LoadingAdFlow listener, "al" loads an
                // Applovin banner, and "am" loads an AdMob banner with a DelegatingAdCallback
                // listener. A value holding none of the three loads no banner.
                if (TextMatch.contains(isEnabled, "am_al")) {
                    LoadingAdFlow loadingAdFlow = new LoadingAdFlow(activity1);
                    (AdManager.bannerAd = new AdView(activity1)).setAdSize(AdSize.BANNER);
                    BaseAdView adView2 = AdManager.bannerAd;
                    if (adView2 != null) {
                        adView2.setAdUnitId(AdConfig.testUnitIdThree);
                    }
                    AdRequest build = new AdRequest.Builder().build();
                    NullChecks.checkExpression(build, "Builder().build()");
                    BaseAdView adView3 = AdManager.bannerAd;
                    if (adView3 != null) {
                        adView3.loadAd(build);
                    }
                    BaseAdView adView4 = AdManager.bannerAd;
                    if (adView4 != null) {
                        // The listener is attached after loadAd has been called on the same view.
                        adView4.setAdListener(new AdListenerAdapter(loadingAdFlow));
                    }
                } else if (TextMatch.contains(isEnabled, "al")) {
                    ApplovinAdManager.ApplovinAdHelper.loadBanner(activity1, new NextAdCallback());
                } else if (TextMatch.contains(isEnabled, "am")) {
                    DelegatingAdCallback delegatingAdCallback = new DelegatingAdCallback();
                    (AdManager.bannerAd = new AdView(activity1)).setAdSize(AdSize.BANNER);
                    BaseAdView adView6 = AdManager.bannerAd;
                    if (adView6 != null) {
                        adView6.setAdUnitId(AdConfig.testUnitIdThree);
                    }
                    AdRequest build2 = new AdRequest.Builder().build();
                    NullChecks.checkExpression(build2, "Builder().build()");
                    BaseAdView adView7 = AdManager.bannerAd;
                    if (adView7 != null) {
                        adView7.loadAd(build2);
                    }
                    BaseAdView adView8 = AdManager.bannerAd;
                    if (adView8 != null) {
                        adView8.setAdListener(new AdListenerAdapter(delegatingAdCallback));
                    }
                }
            }
            // A native ad is placed unless loadingNative contains "off". The "off" case falls
            // through to the code after this block.
            if (!TextMatch.contains(AppConfig.loadingNative, "off")) {
                FrameLayout frameLayout;
                // isLoadingNativeOnTop chooses frameLayoutTop over frameLayout as the container
                // for the native ad.
                if (AppConfig.isLoadingNativeOnTop) {
                    LottieLayoutBinding binding = activity1.binding;
                    // The activity's binding must already be set when this callback runs; a null
                    // binding goes to throwUninitialized.
                    if (binding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    frameLayout = binding.frameLayoutTop;
                } else {
                    LottieLayoutBinding binding2 = activity1.binding;
                    if (binding2 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    frameLayout = binding2.frameLayout;
                }
                NullChecks.checkExpression(frameLayout, "if (RemoteConfigVauesUti\u2026ing.frameLayout\n        }");
                // "am" is checked before "al", so "am_al" puts an AdMob native into the container.
                // Each branch returns, so none of them reaches the dashboard jump or the delayed
                // post below.
                if (TextMatch.contains(AppConfig.loadingNative, "am")) {
                    AdManager.AdHelper.loadNativeAd(activity1, new LoadingAdLoader(activity1, frameLayout));
                    return;
                } else if (TextMatch.contains(AppConfig.loadingNative, "al")) {
                    ApplovinAdManager.ApplovinAdHelper.loadNative(activity1, new LoadingInterstitial(activity1, frameLayout));
                    return;
                } else {
                    // With no recognised network, both native loads start with a null callback and
                    // nothing is placed in the container.
                    ApplovinAdManager.ApplovinAdHelper.loadNative(activity1, null);
                    AdManager.AdHelper.loadNativeAd(activity1, null);
                    return;
                }
            }
            // Reached only when loadingNative contains "off". The flag is cleared, yet both native
            // loads still start with null callbacks.
            activity1.nativeAdEnabled = false;
            ApplovinAdManager.ApplovinAdHelper.loadNative(activity1, null);
            AdManager.AdHelper.loadNativeAd(activity1, null);
            // Purchased users skip the wait: DashboardActivity starts and the loading activity
            // finishes.
            if (activity1.getSharedPreferences("ioscamera", 0).getBoolean("purchasedStatus", false)) {
                activity1.startActivity(new Intent(activity1, DashboardActivity.class));
                activity1.finish();
                return;
            }
            // The Handler binds to the calling thread's Looper. LoadingRunnable2 of kind 1 runs
            // after 6000 ms.
            new Handler().postDelayed(new LoadingRunnable2(activity1, 1), 6000L);
            return;
        }
        // On a failed fetch no config is copied and no ads load; only LoadingRunnable of kind 1 is
        // posted, after 6000 ms.
        new Handler().postDelayed(new LoadingRunnable(activity1, 1), 6000L);
    }

    /**
     * Stores all three values as given. onComplete reads only first and second.
     */
    public ConfigCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
