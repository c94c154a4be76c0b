/*
 * Reports a failed save by dismissing CaptureControl.savingDialog when one exists and showing a
 * short toast. Both modes do the same; VideoSaveCallback posts mode 0 and TimelapseSaveCallback
 * mode 1.
 */
package app.camera;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

public final class SaveFailedRunnable implements Runnable {
    public final Activity activity;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Activity cntxt = activity;
                Dialog dialog = CaptureControl.savingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Duration 0 is Toast.LENGTH_SHORT; the toast and dismiss need the UI thread,
                // which is why callers post this to the main looper.
                Toast.makeText(cntxt, "Failed to save video", 0).show();
                return;
            }
            default: {
                Activity cntxt = activity;
                Dialog dialog = CaptureControl.savingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(cntxt, "Failed to save video", 0).show();
                return;
            }
        }
    }

    public SaveFailedRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
