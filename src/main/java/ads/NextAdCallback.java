/*
 * Only logs under "logkey" and starts no further load, which is what ends a chain here.
 */
package ads;

import android.util.Log;

/**
 * The last banner network tried: its result ends the banner's loading either way.
 */
public class NextAdCallback implements AdCallback {

    @Override
    public void onLoaded() {
        Log.d("logkey", "Banner loaded");
    }

    @Override
    public void onFailed() {
        Log.d("logkey", "No banner");
    }
}
