/*
 * Holds one static, mutable field per ad slot and flow switch. Screens read the fields each time
 * they show an ad, so values copied in after a fetch affect only ads shown later.
 */
package config;

/**
 * The app's remote settings: the loading screen copies them from Remote Config
 * (ConfigCallback.onComplete). The defaults hold until a fetch succeeds. An ad key names the ad
 * networks to try ("am" AdMob, "al" AppLovin, "am_al" both); one that contains "off" shows none.
 */
public final class AppConfig {

    /**
     * Native ad keys, one per screen that shows a native ad.
     */
    public static String loadingNative = "am_al";
    public static String dashboardNative = "am_al";
    public static String permissionNative = "am_al";
    public static String settingsNative = "am_al";
    public static String galleryViewBanner = "am_al";

    /**
     * Interstitial keys, one per navigation step that shows one, such as leaving settings.
     */
    public static String loadingInterstitial = "am_al";
    public static String cameraDashboardInterstitial = "am_al";
    public static String videoDashboardInterstitial = "am_al";
    public static String slowMoDashboardInterstitial = "am_al";
    public static String timeLapseDashboardInterstitial = "am_al";
    public static String galleryDashboardInterstitial = "am_al";
    public static String favDashboardInterstitial = "am_al";
    public static String effectsDashboardInterstitial = "am_al";
    public static String settingDashboardInterstitial = "am_al";
    public static String backFromProInterstitial = "am_al";
    public static String backFromSettingInterstitial = "am_al";
    public static String backFromGalleryViewInterstitial = "am_al";
    public static String backFromCameraInterstitial = "am_al";
    public static String openImageCameraInterstitial = "am_al";
    public static String backBtnImageInterstitial = "am_al";

    /** After the loading screen, offer the pro screen before the dashboard. */
    public static boolean isProInFlow = true;
    /** Ask for missing permissions on the permission screen rather than in place. */
    public static boolean isPermissionScreenOn = true;
    /**
     * These three placement flags start false, the Java default, until remote values are copied
     * in.
     */
    public static boolean isLoadingNativeOnTop;
    public static boolean isGalleryBannerTop;
    public static boolean isImageBannerTop;
    /**
     * Banner switches start on, so banners show unless the fetched config turns them off.
     */
    public static boolean isCameraBannerOn = true;
    public static boolean isGalleryBannerOn = true;
    public static boolean isImageBannerOn = true;
}
