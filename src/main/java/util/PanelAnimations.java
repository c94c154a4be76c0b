package util;

import android.view.View;

import viewbinding.CameraScreenBinding;

/**
 * Slides a camera screen panel along x; returns the camera screen's binding.
 */
public final class PanelAnimations {

    public static CameraScreenBinding slideAway(View view, float x) {
        return androidx.activity.c_2.u(view, x);
    }
}
