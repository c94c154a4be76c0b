// Stand-in for the AdMob SDK (Google Mobile Ads), whose ad service cannot be reached here: no
// ad ever fills; every load reports "no fill" to its listener on the main thread.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
