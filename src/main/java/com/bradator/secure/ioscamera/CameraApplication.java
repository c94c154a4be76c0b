/*
 * Application.onCreate runs before any activity is created, so DashboardActivity's static
 * preferences and Editor are non-null when screens use them.
 */
package com.bradator.secure.ioscamera;

import android.app.Application;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

/**
 * Opens the shared preferences before any screen reads them.
 */
public class CameraApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DashboardActivity.initPreferences(this);
    }
}
