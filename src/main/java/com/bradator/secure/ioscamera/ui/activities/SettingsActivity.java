/*
 * Inflates and binds the layout, then sets every control from the dashboard's shared preferences
 * before attaching any listener. Doing it in that order keeps the setChecked calls in refreshViews
 * from firing listeners and writing the values straight back. Rows and switches share a few
 * listener classes, told apart by the index passed with the activity. The listeners write through
 * the dashboard's Editor and ask for the controls to be redrawn. Back shows an interstitial before
 * closing.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import ads.AdConfig;
import app.camera.handlers.SettingsCheckListener;
import app.camera.handlers.SettingsCheckedListener;
import app.camera.handlers.SettingsClickListener;
import app.camera.handlers.SettingsClickListener2;
import app.camera.handlers.SettingsClickListener3;
import app.camera.handlers.SettingsSwitchClickListener;
import app.camera.handlers.SettingsToggleListener;
import app.camera.handlers.SettingsToggleListener2;
import config.AppConfig;
import viewbinding.SettingsBinding;

/**
 * The camera's settings. Every choice goes to the dashboard's preferences, which the camera screen
 * reads, through their one cached Editor; the controls are then redrawn from the preferences.
 */
public class SettingsActivity extends AppCompatActivity {

    public static int initFlag;

    public SettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the binding wraps a detached root that setContentView then
        // attaches.
        View root = getLayoutInflater().inflate(R.layout.activity_settings, null);
        binding = SettingsBinding.bind(root);
        setContentView(root);
        // Must run before the listeners below are set; setChecked would otherwise trigger them
        // with the stored values.
        refreshViews();

        // Several rows share one listener class; the index passed with the activity tells each
        // click apart within that class.
        binding.backIcon.setOnClickListener(new SettingsClickListener(this, 0));
        binding.rowRemember.setOnClickListener(new SettingsClickListener(this, 1));
        binding.rowLanguage.setOnClickListener(new SettingsClickListener(this, 2));
        binding.rowTheme.setOnClickListener(new SettingsClickListener(this, 3));
        binding.rowAccount.setOnClickListener(new SettingsClickListener2(this, 0));
        binding.rowHelp.setOnClickListener(new SettingsClickListener2(this, 1));
        binding.rowSecurity.setOnClickListener(new SettingsClickListener2(this, 2));
        binding.rowAbout.setOnClickListener(new SettingsClickListener3(this, 0));
        binding.rowFeedback.setOnClickListener(new SettingsClickListener3(this, 1));
        binding.rowBackup.setOnClickListener(new SettingsClickListener3(this, 2));
        binding.rowPrivacy.setOnClickListener(new SettingsSwitchClickListener(this, 0));
        binding.rowLogout.setOnClickListener(new SettingsSwitchClickListener(this, 1));
        binding.rowNotifications.setOnClickListener(new SettingsSwitchClickListener(this, 2));

        // Flash: auto (switch) writes flashMode 1 and hides the always-on row, always on writes 2.
        binding.optionSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        binding.rememberCheck.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        binding.backupToggle.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        binding.hdrSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        binding.nightSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
        binding.beautySwitch.setOnCheckedChangeListener(new SettingsToggleListener2(this, 0));
        binding.radioOption1.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
        binding.radioOption2.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        binding.ratio4By3Button.setOnCheckedChangeListener(new SettingsToggleListener2(this, 1));
        binding.otherRatioButton.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));

        AdConfig.AdDisplayHelper.showNative(this, binding.adContainer, AppConfig.settingsNative, null);
    }

    public SharedPreferences getPrefs() {
        // Both the preferences and the Editor are the dashboard's static fields. They must already
        // be set when this screen is created, since refreshViews reads them at once.
        return DashboardActivity.sharedPeref;
    }

    public SharedPreferences.Editor getEditor() {
        return DashboardActivity.sharedPerefEditor;
    }

    public SharedPreferences.Editor editor() {
        return getEditor();
    }

    /** Sets every control from the preferences. */
    public void refreshViews() {
        SharedPreferences prefs = getPrefs();
        // Never set yields 0, so both flash controls start unchecked and the always-on row is
        // shown.
        int flashMode = prefs.getInt("flashMode", 0);
        binding.hdrSwitch.setChecked(prefs.getBoolean("isHdr", false));
        binding.nightSwitch.setChecked(prefs.getBoolean("isNight", false));
        binding.beautySwitch.setChecked(prefs.getBoolean("isBeauty", false));
        binding.optionSwitch.setChecked(flashMode == 1);
        // While auto flash is on the always-on row is hidden and its box left as it is.
        if (flashMode != 1) {
            binding.rememberCheck.setChecked(flashMode == 2);
        }
        // For example, flashMode 1 checks the auto switch and hides the row; flashMode 2 unchecks
        // it, ticks the box and shows the row.
        binding.rowRemember.setVisibility(flashMode == 1 ? View.GONE : View.VISIBLE);
        // After the OCR toggle, one button of each radio pair is checked. radioOption1 is checked
        // when isFront is true, and the 4:3 button unless is4Ratio3 was stored false, since its
        // default is true.
        binding.backupToggle.setChecked(prefs.getBoolean("isOCR", false));
        (prefs.getBoolean("isFront", false) ? binding.radioOption1 : binding.radioOption2).setChecked(true);
        (prefs.getBoolean("is4Ratio3", true) ? binding.ratio4By3Button : binding.otherRatioButton).setChecked(true);
    }

    public void refreshSettings() {
        refreshViews();
    }

    @Override
    public void onBackPressed() {
        // finish is handed over as the callback, so the screen closes when the ad helper calls it,
        // not right away.
        AdConfig.AdDisplayHelper.showInterstitial(AppConfig.backFromSettingInterstitial, this, this::finish);
    }
}
