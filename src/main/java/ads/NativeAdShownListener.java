/*
 * showNative calls it only after the ad view is in the frame.
 */
package ads;

/**
 * Told when a native ad has been loaded or shown.
 */
public interface NativeAdShownListener {

    void onShown();
}
