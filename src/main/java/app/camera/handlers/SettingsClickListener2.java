/*
 * Dispatches clicks on the settings screen by mode. Mode 0 opens ProScreenActivity with "code" set
 * to 1. Mode 1 syncs the aspect-ratio radio buttons with the stored preference. Any other mode
 * toggles the night switch.
 */
package app.camera.handlers;

import android.content.Intent;
import android.view.View;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsClickListener2(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                SettingsActivity settingsActivity = this.activity;
                activity.startActivity(new Intent(settingsActivity, ProScreenActivity.class).putExtra("code", 1));
                // refreshViews runs right after startActivity returns, while SettingsActivity is
                // still on screen.
                activity.refreshViews();
                break;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // "is4Ratio3" defaults to true, so with no saved value the 4:3 button is selected.
                if (this.activity.getPrefs().getBoolean("is4Ratio3", true)) {
                    this.activity.binding.ratio4By3Button.setChecked(true);
                } else {
                    this.activity.binding.otherRatioButton.setChecked(true);
                }
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Inverting the switch with setChecked triggers its checked-change listener, if
                // one is set, so the linked preference logic runs as if the user had tapped the
                // switch.
                this.activity.binding.nightSwitch.setChecked(!this.activity.binding.nightSwitch.isChecked());
                break;
        }

    }
}
