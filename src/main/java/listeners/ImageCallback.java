/*
 * Callback for a frame bitmap, to be invoked on the UI thread.
 */
package listeners;

import android.graphics.Bitmap;

/**
 * Receives a frame on the UI thread.
 */
public interface ImageCallback {

    void onImage(Bitmap bitmap);
}
