package androidx.activity;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import viewbinding.CameraScreenBinding;

/**
 * Helpers the compiler outlined from several of the app's files (not part of androidx.activity).
 */
public final class c_2 {

    /** Slides the view along x to the given position; returns the camera screen's binding. */
    public static CameraScreenBinding u(View view, float x) {
        view.animate().translationX(x);
        return MainActivity.binding;
    }

    public static StringBuilder q(String text) {
        return new StringBuilder(text);
    }
}
