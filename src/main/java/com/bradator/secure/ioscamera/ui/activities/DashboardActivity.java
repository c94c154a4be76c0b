package com.bradator.secure.ioscamera.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The dashboard. Its companion holds the app's one preferences file and one cached Editor, which
 * every screen reads and writes under the names below; they are set when the app starts
 * (CameraApplication).
 */
public class DashboardActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "ioscamera";

    public static SharedPreferences sharedPeref;
    public static SharedPreferences.Editor sharedPerefEditor;
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences p;

    /** Opens the preferences file and its Editor once for the process. */
    public static void initPreferences(Context context) {
        sharedPeref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPerefEditor = sharedPeref.edit();
        prefs = sharedPeref;
        preferences = sharedPeref;
        p = sharedPeref;
    }

    public static final class Companion {

        public static SharedPreferences getPreferences() {
            return sharedPeref;
        }
    }

    public static final class DashboardCompanion {

        public static SharedPreferences getPrefs() {
            return sharedPeref;
        }

        public static SharedPreferences getPreferences() {
            return sharedPeref;
        }

        public static SharedPreferences.Editor getEditor() {
            return sharedPerefEditor;
        }
    }

    public static final class DashboardPrefsHolder {

        public static SharedPreferences getPrefs() {
            return sharedPeref;
        }
    }
}
