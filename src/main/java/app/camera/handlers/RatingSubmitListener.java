/*
 * Submits a star rating from the rating dialog. It reads the shared IntCounter. A value of exactly
 * 5 sends the user to the app's store listing, found by the application's package name. Any other
 * value, including the default, shows a thank-you toast and closes the dialog.
 */
package app.camera.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import runtime.IntCounter;
import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

public final class RatingSubmitListener implements View.OnClickListener {

    public final IntCounter count;
    public final DashboardActivity activity;
    public final AlertDialog alert;

    public RatingSubmitListener(IntCounter count, DashboardActivity activity, AlertDialog alert) {
        this.count = count;
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        KotlinIntrinsics.checkNotNullParameter(count, "$count");
        KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(alert, "$alert");
        if (count.value == 5) {
            // Open the store page, falling back to the web page when no store app is installed
            String packageName = activity.getApplicationContext().getPackageName();
            Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(packageName).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it in a separate task from this app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                String fallbackPackageName = activity.getApplicationContext().getPackageName();
                // The fallback builds the web URL from the same package name. This second
                // startActivity is not guarded, and on this path the dialog stays open.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(fallbackPackageName).toString())));
            }
        } else {
            Toast.makeText(activity, "Thank you for your rating!", Toast.LENGTH_SHORT).show();
            alert.dismiss();
        }
    }
}
