/*
 * Turns the text typed into a feedback dialog's EditText into an email. It builds a SEND intent of
 * type message/rfc822 with one fixed recipient, the text as the body and the app name plus "
 * Feedback" as the subject. The intent is restricted to one mail app's package and opened through
 * a chooser. The dialog is dismissed only after the chooser starts; on ActivityNotFoundException
 * it stays open and a toast is shown.
 */
package app.camera.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

public final class FeedbackSendListener implements View.OnClickListener {
    public final EditText editText;
    public final DashboardActivity activity;
    public final androidx.appcompat.app.AlertDialog alert;

    public FeedbackSendListener(EditText editText, DashboardActivity activity, androidx.appcompat.app.AlertDialog alert) {
        this.editText = editText;
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.editText;
        Context context = this.activity;
        androidx.appcompat.app.AlertDialog alert = this.alert;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@apps.example"});
        intent.putExtra("android.intent.extra.TEXT", editText.getText().toString());
        intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name) + " Feedback");
        // setPackage limits which app may handle the send intent to the named package.
        intent.setPackage("com.google.android.gm");

        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
            // The dismiss is inside the try, so the dialog and its typed text remain whenever
            // startActivity throws.
            alert.dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Some error occurred in sending email.", Toast.LENGTH_SHORT).show();
        }

    }
}
