/*
 * Forwards each bitmap it receives to the activity's UI thread, wrapped with the ImageCallback in
 * a DelayedShutterTask of mode 14.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import app.camera.runtime.DelayedShutterTask;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import listeners.BitmapListener;
import listeners.ImageCallback;

public final class BitmapUiCallback implements BitmapListener {
    public final MainActivity activity;
    public final ImageCallback displayView;

    public BitmapUiCallback(MainActivity activity, ImageCallback displayView) {
        this.activity = activity;
        this.displayView = displayView;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        Activity host = this.activity;
        ImageCallback callback = this.displayView;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        host.runOnUiThread(new DelayedShutterTask(14, bitmap, callback));
    }
}
