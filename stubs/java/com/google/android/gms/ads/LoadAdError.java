// Stand-in for the AdMob SDK (Google Mobile Ads), whose ad service cannot be reached here: no
// ad ever fills; every load reports "no fill" to its listener on the main thread.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    /**
     * The SDK keeps this constant on AdRequest, with the same value.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** What a request that got no ad is told. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
