package com.bradator.secure.ioscamera.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import viewbinding.CameraScreenBinding;

/**
 * The camera screen. Its binding is one object under every name the handlers use.
 */
public class MainActivity extends AppCompatActivity {

    public static CameraScreenBinding binding;
    public static CameraScreenBinding screenBinding;
    public static CameraScreenBinding viewBinding;
    public static CameraScreenBinding cachedBinding;

    public static final class Companion {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }

    public static final class ActivityBindings {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }

    public static final class MainCompanion {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }
}
