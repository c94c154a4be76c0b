package ads;

import android.util.Log;

/**
 * The "am" banner: AdMob only, with nothing to fall back on.
 */
public final class DelegatingAdCallback implements AdCallback {

    @Override
    public void onLoaded() {
        Log.d("logkey", "Banner loaded");
    }

    @Override
    public void onFailed() {
        Log.d("logkey", "No banner");
    }
}
