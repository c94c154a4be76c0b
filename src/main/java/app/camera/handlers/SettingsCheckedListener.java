/*
 * Reacts to settings switches being checked. It writes the result to the SettingsActivity
 * preference editor and then redraws through refreshViews. Mode 0 handles night mode, which cannot
 * be on together with HDR or beauty. Any other mode sets "isFront".
 */
package app.camera.handlers;

import android.widget.CompoundButton;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsCheckedListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Turning night on stores HDR and beauty as false (!isChecked is false here) and
                // unchecks both switches, so only one of the three stays on.
                if (isChecked) {
                    this.activity.getEditor().putBoolean("isHdr", !isChecked);
                    this.activity.getEditor().putBoolean("isBeauty", !isChecked);
                    this.activity.binding.hdrSwitch.setChecked(false);
                    this.activity.binding.beautySwitch.setChecked(false);
                }
                // "isNight" is written whether the switch is on or off. apply() commits it
                // together with any HDR and beauty changes above.
                this.activity.getEditor().putBoolean("isNight", isChecked);
                this.activity.getEditor().apply();
                activity.refreshViews();
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Only a check writes "isFront" as true. Unchecking leaves the stored value as it
                // was.
                if (isChecked) {
                    this.activity.getEditor().putBoolean("isFront", true);
                    this.activity.getEditor().apply();
                }
                this.activity.refreshViews();
                break;
        }
    }
}
