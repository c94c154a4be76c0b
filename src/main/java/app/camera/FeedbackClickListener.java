/*
 * Serves two buttons, chosen by mode. Mode 0 treats target as a CameraControl, sets zoom ratio 1.2
 * and updates the zoom UI through CaptureControl.actions. Any other mode treats target as the
 * feedback dialog, closes it and opens an email chooser with recipient, body and a subject built
 * from the app name.
 */
package app.camera;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCapture;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import viewbinding.CameraScreenBinding;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Object target;
    public final Context context;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The constructor accepts any Object, so the caller must pass a CameraControl for
                // mode 0 and an AlertDialog otherwise, or the cast throws ClassCastException.
                CameraControl camControl = (CameraControl) target;
                Context cntxt = context;
                // 1.2 matches the threshold ZoomScaleListener uses to select normal zoom.
                camControl.setZoomRatio(1.2F);
                ImageCapture cam = CaptureControl.camera;
                CaptureControl.actions.selectNormalZoom(cntxt);
                return;
            }
            default: {
                AlertDialog alert = (AlertDialog) target;
                MainActivity activity = (MainActivity) context;
                CameraScreenBinding binding = MainActivity.binding;
                alert.dismiss();
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@apps.example"});
                emailIntent.putExtra("android.intent.extra.TEXT", "Type your message...");
                emailIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name) + " Feedback on SlowMo");
                // setPackage limits the send intent to a single mail app package.
                emailIntent.setPackage("com.google.android.gm");
                try {
                    activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    alert.dismiss();
                } catch (ActivityNotFoundException e) {
                    // If no activity can take the chooser intent, the user gets a toast instead of
                    // a crash.
                    Toast.makeText(activity, "Some error occurred in sending email.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public FeedbackClickListener(Object target, MainActivity activity, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = activity;
    }
}
