/*
 * Routes taps on SettingsActivity rows: mode 0 acts like the back button, 1 flips rememberCheck, 2
 * opens languageSpinner by simulating a click, and any other mode flips toggleOption1. The flips
 * go through setChecked, so any OnCheckedChangeListener attached to those buttons does the
 * preference work, not this class.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

import runtime.KotlinIntrinsics;
import viewbinding.SettingsBinding;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.onBackPressed();
                return;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                // binding must be set before a row is tapped. When it is null, the helper call or
                // the throw null after it ends the click with an exception.
                SettingsBinding settingsBinding = settingsActivity2.binding;
                if (settingsBinding != null) {
                    CompoundButton rememberCheck = settingsBinding.rememberCheck;
                    // Inverts the current state, so each tap on the row alternates it just as a
                    // tap on the checkbox would.
                    rememberCheck.setChecked(!rememberCheck.isChecked());
                    return;
                }
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                SettingsActivity settingsActivity3 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity3, "this$0");
                SettingsBinding settingsBinding2 = settingsActivity3.binding;
                if (settingsBinding2 != null) {
                    // performClick runs the spinner's own click handling, which opens its list of
                    // choices as if the spinner itself had been tapped.
                    settingsBinding2.languageSpinner.performClick();
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SettingsActivity settingsActivity4 = this.activity;
                KotlinIntrinsics.checkNotNullParameter(settingsActivity4, "this$0");
                SettingsBinding settingsBinding3 = settingsActivity4.binding;
                if (settingsBinding3 != null) {
                    SwitchCompat switchCompat4 = settingsBinding3.toggleOption1;
                    switchCompat4.setChecked(!switchCompat4.isChecked());
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
