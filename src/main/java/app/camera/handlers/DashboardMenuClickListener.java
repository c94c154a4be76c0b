/*
 * Handles four kinds of dashboard menu clicks, chosen by kind. Kind 0 needs storage, camera and
 * microphone permission, and kind 1 needs only storage. When these are granted, an interstitial is
 * shown and the listener passed to it takes over. When they are not, the user is sent to
 * PermissionActivity or to askPermissions, with the request code saved in pendingRequestCode. Kind
 * 2 shares a store link built from the package name, and any other kind finishes the activity
 * stack through finishAffinity.
 */
package app.camera.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import ads.AdConfig;
import config.AppConfig;

public final class DashboardMenuClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    /**
     * Values 0 and 1 are permission-gated features, 2 shares the app, and anything else finishes
     * the activities.
     */
    public final int kind;
    public DashboardMenuClickListener(DashboardActivity activity, int k){
        this.kind = k;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0: {
                DashboardActivity activity = this.activity;
                if (activity.hasStoragePermission() && activity.hasCameraPermission() && activity.hasMicrophonePermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.videoDashboardInterstitial, activity, new LaunchMainCode2Listener(activity));
                } else if (AppConfig.isPermissionScreenOn) {
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", true), activity.mainCode2RequestCode);
                } else {
                    activity.pendingRequestCode = activity.mainCode2RequestCode;
                    // Both flags are true here, following the isCamera and isMicrophone extras
                    // that the PermissionActivity branch above sends.
                    activity.askPermissions(true, true);
                }
                break;
            }
            case 1: {
                DashboardActivity activity = this.activity;
                if (activity.hasStoragePermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.galleryDashboardInterstitial, activity, new OpenGalleryCode0Listener(activity));
                } else if (AppConfig.isPermissionScreenOn) {
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra("isCamera", false).putExtra("isStorage", true).putExtra("isMicrophone", false), activity.galleryCode0RequestCode);
                } else {
                    activity.pendingRequestCode = activity.galleryCode0RequestCode;
                    // Both flags are false here, just as the extras above ask for storage alone.
                    activity.askPermissions(false, false);
                }
                break;
            }
            case 2: {
                Context activity = this.activity;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/*");
                // setFlags replaces any flags already on the intent rather than adding to them.
                shareIntent.setFlags(268435456);
                StringBuilder stringBuilder = new StringBuilder("Have a look to this interesting application:-\nhttps://play.google.com/store/apps/details?id=");
                Context applicationContext = activity.getApplicationContext();
                // If getApplicationContext returns null, the link ends in the text null, because
                // StringBuilder.append writes a null String that way.
                shareIntent.putExtra("android.intent.extra.TEXT", stringBuilder.append(applicationContext != null ? applicationContext.getPackageName() : null).toString());

                // The send intent is wrapped in a chooser; if no activity can be started for it,
                // the exception becomes a short toast instead of escaping the click handler.
                try {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No app to read File", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                Activity activity = this.activity;
                // Finishes this activity and any activities below it in the task that share its
                // affinity.
                activity.finishAffinity();
                break;
            }
        }
    }
}
