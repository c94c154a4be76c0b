/*
 * Reacts to switch changes on the settings screen by writing preferences through
 * SettingsActivity.editor(), applying them and calling refreshSettings. Mode 0 sets flashMode and
 * shows or hides rowRemember. Mode 1 sets isHdr and, when turned on, turns off the night and
 * beauty settings and two other switches. Any other mode clears isFront when checked.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

import runtime.KotlinIntrinsics;
import viewbinding.SettingsBinding;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Checked stores flashMode 1 and hides rowRemember, and unchecked stores 0 and
                // shows it, so the row is visible only while this switch is off.
                if (z) {
                    settingsActivity.editor().putInt("flashMode", 1);
                    // A missing binding ends the change with an exception before apply(), so the
                    // flashMode put is never applied.
                    SettingsBinding settingsBinding2 = settingsActivity.binding;
                    if (settingsBinding2 != null) {
                        settingsBinding2.rowRemember.setVisibility(View.GONE);
                    } else {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    settingsActivity.editor().putInt("flashMode", 0);
                    SettingsBinding settingsBinding3 = settingsActivity.binding;
                    if (settingsBinding3 != null) {
                        settingsBinding3.rowRemember.setVisibility(View.VISIBLE);
                    } else {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                settingsActivity.editor().apply();
                settingsActivity.refreshSettings();
                return;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                // Turning HDR on forces isNight and isBeauty to false (!z is false here) and
                // unchecks soundToggle and toggleOption1. setChecked fires those switches' own
                // listeners whenever their state actually changes. Turning HDR off leaves the
                // other settings alone.
                if (z) {
                    settingsActivity2.editor().putBoolean("isNight", !z);
                    settingsActivity2.editor().putBoolean("isBeauty", !z);
                    SettingsBinding settingsBinding4 = settingsActivity2.binding;
                    if (settingsBinding4 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding4.soundToggle.setChecked(false);
                    SettingsBinding settingsBinding5 = settingsActivity2.binding;
                    if (settingsBinding5 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding5.toggleOption1.setChecked(false);
                }
                // isHdr is written after the other switches are unchecked, for both directions of
                // the toggle.
                settingsActivity2.editor().putBoolean("isHdr", z);
                settingsActivity2.editor().apply();
                settingsActivity2.refreshSettings();
                return;
            default:
                SettingsActivity settingsActivity3 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity3, "this$0");
                // Unchecking writes nothing, so isFront keeps its stored value.
                if (z) {
                    settingsActivity3.editor().putBoolean("isFront", false);
                    settingsActivity3.editor().apply();
                }
                settingsActivity3.refreshSettings();
                return;
        }
    }
}
