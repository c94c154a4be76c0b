/*
 * Forwards clicks from settings rows to their controls by mode. Mode 0 toggles the option switch,
 * mode 1 clicks the option button, and any other mode toggles the HDR switch. The actual
 * preference work is left to those controls' own listeners.
 */
package app.camera.handlers;

import android.view.View;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsSwitchClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.binding.optionSwitch.setChecked(!this.activity.binding.optionSwitch.isChecked());
                break;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // performClick runs the button's click listener and normal click handling, just as
                // a real tap would.
                this.activity.binding.optionButton.performClick();
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Inverting through setChecked fires the HDR switch's checked-change listener, if
                // one is set, so the row and the switch behave the same.
                this.activity.binding.hdrSwitch.setChecked(!this.activity.binding.hdrSwitch.isChecked());
                break;
        }

    }
}
