/*
 * Closes the given dialog when the bound view is clicked. The constructor stores a mode, but each
 * branch of the switch does the same thing, so every mode value, including any value other than 0
 * or 1, dismisses the dialog in the same way.
 */
package app.camera.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlinsupport.KotlinIntrinsics;

public final class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog alert;
    public final int mode;

    public AlertDismissListener(AlertDialog alert, int mode) {
        this.mode = mode;
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(alert, "$alert");
                alert.dismiss();
                break;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(alert, "$alert");
                alert.dismiss();
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(alert, "$alert");
                alert.dismiss();
                break;
        }
    }
}
