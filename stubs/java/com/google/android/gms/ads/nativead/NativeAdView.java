// Stand-in for the AdMob SDK (Google Mobile Ads), whose ad service cannot be reached here: no
// ad ever fills; every load reports "no fill" to its listener on the main thread.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // The ad is only stored; the SDK also binds it to the asset views for click and impression
        // tracking.
        this.nativeAd = nativeAd;
    }
}
