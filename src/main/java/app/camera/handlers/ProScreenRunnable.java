/*
 * Runs one of two pro-screen tasks, chosen by mode: mode 0 spins the close button and makes it
 * visible, and any other mode shows a "Not available yet." toast and closes the loader dialog.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.Toast;

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import viewbinding.ListItemBinding;

public final class ProScreenRunnable implements Runnable {
    public final int mode;
    public final ProScreenActivity activity;

    public ProScreenRunnable(ProScreenActivity proScreenActivity, int mode) {
        this.mode = mode;
        this.activity = proScreenActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                ProScreenActivity proScreenActivity = this.activity;
                ListItemBinding listItemBinding = proScreenActivity.binding;
                // rotation(360) animates from the current angle, so a button already at 360 does
                // not spin again.
                listItemBinding.closeButton.animate().rotation(360.0f);
                listItemBinding = proScreenActivity.binding;
                listItemBinding.closeButton.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                ProScreenActivity proScreenActivity2 = this.activity;
                Toast.makeText(proScreenActivity2, "Not available yet.", 0).show();
                // getAlertDialog() must already hold the loader built by ActivityClickListener, so
                // this runs safely only after that dialog exists.
                proScreenActivity2.getAlertDialog().dismiss();
                return;
            }
        }
    }
}
