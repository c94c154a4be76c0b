/*
 * Passed to AdConfig.AdDisplayHelper.showInterstitial, which calls it on every path.
 */
package ads;

/**
 * Runs the navigation that waited for an interstitial: when it is dismissed, or at once when
 * none is shown.
 */
public interface DismissCallback {

    void onDismiss();
}
