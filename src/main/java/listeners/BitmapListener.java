/*
 * Callback invoked with each analysed camera frame converted to a bitmap.
 */
package listeners;

import android.graphics.Bitmap;

/**
 * Receives each analysed camera frame as a bitmap.
 */
public interface BitmapListener {

    void onBitmap(Bitmap bitmap);
}
