/*
 * Reacts to settings switches being checked and redraws through refreshViews. Mode 0 handles
 * beauty mode, which cannot be on together with HDR or night. Any other mode records the 4:3
 * aspect ratio. Preferences are written through the SettingsActivity editor and committed with
 * apply().
 */
package app.camera.handlers;

import android.widget.CompoundButton;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

public final class SettingsToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsToggleListener2(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Enabling beauty stores HDR and night as false (!isChecked) and unchecks both
                // switches, so only one of the three modes can be on at once.
                if (isChecked) {
                    this.activity.getEditor().putBoolean("isHdr", !isChecked);
                    this.activity.getEditor().putBoolean("isNight", !isChecked);
                    this.activity.binding.hdrSwitch.setChecked(false);
                    this.activity.binding.nightSwitch.setChecked(false);
                }
                // "isBeauty" mirrors the switch in both directions. It is committed in the same
                // apply() as the cleared flags.
                this.activity.getEditor().putBoolean("isBeauty", isChecked);
                this.activity.getEditor().apply();
                activity.refreshViews();
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Only a check writes "is4Ratio3" as true. An uncheck writes nothing and only
                // refreshes the views.
                if (isChecked) {
                    this.activity.getEditor().putBoolean("is4Ratio3", true);
                    this.activity.getEditor().apply();
                }
                this.activity.refreshViews();
                break;
        }

    }
}
