/*
 * Sets topDivider to GONE; PhotoCaptureCallback posts it 80 ms after showing the divider, so the
 * divider only flashes.
 */
package app.camera;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import viewbinding.CameraScreenBinding;

public final class HideViewRunnable implements Runnable {
    @Override
    public final void run() {
        CameraScreenBinding binding = MainActivity.binding;
        MainActivity.Companion.getBinding().topDivider.setVisibility(View.GONE);
    }
}
