/*
 * When a checkbox or switch changes, writes a setting through the activity's preference editor,
 * applies it and asks SettingsActivity to refresh. Mode 0 stores flashMode as 2 when checked or 0
 * when not, mode 1 stores isOCR, and any other mode only clears is4Ratio3 when checked.
 */
package app.camera.handlers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

import runtime.KotlinIntrinsics;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsCheckListener(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity, "this$0");
                SharedPreferences.Editor editor = settingsActivity.editor();
                // This branch writes 0 or 2 to flashMode, while mode 0 of SettingsToggleListener
                // writes 1 or 0 to the same key, so the control changed last decides the stored
                // value.
                int i2 = 0;
                if (z) {
                    i2 = 2;
                }
                editor.putInt("flashMode", i2);
                settingsActivity.editor().apply();
                settingsActivity.refreshSettings();
                return;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                settingsActivity2.editor().putBoolean("isOCR", z);
                settingsActivity2.editor().apply();
                settingsActivity2.refreshSettings();
                return;
            default:
                SettingsActivity settingsActivity3 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity3, "this$0");
                // Unchecking writes nothing, so is4Ratio3 keeps its stored value and only the
                // refresh runs.
                if (z) {
                    settingsActivity3.editor().putBoolean("is4Ratio3", false);
                    settingsActivity3.editor().apply();
                }
                settingsActivity3.refreshSettings();
                return;
        }
    }
}
