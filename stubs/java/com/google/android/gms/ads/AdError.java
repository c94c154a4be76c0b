// Stand-in for the AdMob SDK (Google Mobile Ads), whose ad service cannot be reached here: no
// ad ever fills; every load reports "no fill" to its listener on the main thread.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, this keeps no domain or cause.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
