/*
 * Runs on the UI thread from OcrResultListener.onZoomChanged and logs the level. While
 * AppState.overlayEnabled is set, it shows or hides switchCameraButton at level 100.
 */
package app.camera;

import android.util.Log;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;
import viewbinding.CameraScreenBinding;

public final class ZoomVisibilityRunnable implements Runnable {
    public final double level;

    @Override
    public final void run() {
        double currentLevel = level;
        Log.e("logkey", String.valueOf(currentLevel));
        // With the overlay off the button keeps whatever visibility it had.
        if (AppState.overlayEnabled) {
            CameraScreenBinding binding = MainActivity.binding;
            // INVISIBLE keeps the button's layout space. For example, level 100 shows the button
            // and 100.5 hides it.
            MainActivity.Companion.getBinding().switchCameraButton.setVisibility(currentLevel > 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public ZoomVisibilityRunnable(double level) {
        this.level = level;
    }
}
