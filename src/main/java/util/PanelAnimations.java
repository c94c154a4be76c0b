package util;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import viewbinding.CameraScreenBinding;

/**
 * Slides a camera screen panel along x; returns the camera screen's binding.
 */
public final class PanelAnimations {

    public static CameraScreenBinding slideAway(View view, float x) {
        view.animate().translationX(x);
        return MainActivity.binding;
    }
}
