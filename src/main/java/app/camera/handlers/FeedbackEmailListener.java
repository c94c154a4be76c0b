/*
 * Builds and sends a feedback email when the bound view is clicked. It closes the dialog first,
 * then fills an ACTION_SEND intent with a recipient, a body prompt and a subject made from the
 * app_name string resource, and shows it through a chooser.
 */
package app.camera.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlinsupport.KotlinIntrinsics;
import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

public final class FeedbackEmailListener implements View.OnClickListener {


    public final AlertDialog alert;
    public final MainActivity activity;

    public FeedbackEmailListener(AlertDialog alert, MainActivity activity) {
        this.alert = alert;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        KotlinIntrinsics.checkNotNullParameter(alert, "$alert");
        KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
        alert.dismiss();
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type limits matching apps to ones that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        intent.putExtra("android.intent.extra.TEXT", "Type your message...");
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(R.string.app_name));
        sb.append(" Feedback on Timelapse");
        intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
        // Pins the intent to the Gmail package, so only that app can take the message.
        intent.setPackage("com.google.android.gm");
        // If starting the chooser throws ActivityNotFoundException, a toast reports the error. The
        // dialog has already been dismissed at this point, so it does not come back.
        try {
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
            alert.dismiss();
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(activity, "Some error occurred in sending email.", Toast.LENGTH_SHORT).show();
        }
    }
}
