/*
 * Serves clicks on both the dashboard and the gallery, and kind decides how the stored activity is
 * cast. Kinds 0 and 1 treat it as a DashboardActivity. Each checks permissions and shows an
 * interstitial whose listener carries on when they are granted, or else sends the user to
 * PermissionActivity or askPermissions with the request code saved. Any other kind treats it as a
 * GalleryActivity and shares the file shown in the pager, together with a store link, through a
 * FileProvider content URI.
 */
package app.camera.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import java.io.File;

import ads.AdConfig;
import config.AppConfig;
import state.AppState;

public final class ShareClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    /**
     * Kind must match the activity passed in: 0 and 1 need a DashboardActivity and other values a
     * GalleryActivity, or the cast throws ClassCastException.
     */
    public final int kind;
    public ShareClickListener(AppCompatActivity activity, int k){
        this.activity = activity;
        this.kind = k;
    }
    @Override
    public final void onClick(View v) {
        switch (this.kind){
            case 0: {
                // Kind 0 requires storage, camera and microphone, while kind 1 below requires
                // storage only.
                DashboardActivity dashboard = (DashboardActivity)activity;
                if (dashboard.hasStoragePermission() && dashboard.hasCameraPermission() && dashboard.hasMicrophonePermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.slowMoDashboardInterstitial, dashboard, new LaunchMainCode1Listener(dashboard));
                } else {
                    if (AppConfig.isPermissionScreenOn) {
                        dashboard.startActivityForResult(new Intent(dashboard, PermissionActivity.class)
                                .putExtra("isCamera", true)
                                .putExtra("isStorage", true)
                                .putExtra("isMicrophone", true), dashboard.mainCode1RequestCode);
                    } else {
                        dashboard.pendingRequestCode = dashboard.mainCode1RequestCode;
                        dashboard.askPermissions(true, true);
                    }
                }
                break;
            }
            case 1: {
                DashboardActivity method = (DashboardActivity)activity;
                if (method.hasStoragePermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.favDashboardInterstitial, method, new OpenGalleryCode1Listener(method));
                } else {
                    if (AppConfig.isPermissionScreenOn) {
                        Intent intent = new Intent(method, PermissionActivity.class);
                        intent.putExtra("isCamera", false).putExtra("isStorage", true).putExtra("isMicrophone", false);
                        method.startActivityForResult(intent, method.galleryCode1RequestCode);
                    } else {
                        method.pendingRequestCode = method.galleryCode1RequestCode;
                        // Both flags are false, following the PermissionActivity extras above,
                        // which ask for storage alone.
                        method.askPermissions(false, false);
                    }
                }
                break;
            }
            default: {
                GalleryActivity activity = (GalleryActivity)this.activity;
                Intent shareIntent =  new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                // setFlags overwrites any earlier flags on this intent.
                shareIntent.setFlags(268435456);
                StringBuilder stringBuilder = new StringBuilder("This is captured by:-\nhttps://play.google.com/store/apps/details?id=");
                Context applicationContext = activity.getApplicationContext();
                // A null application context leaves the literal text null at the end of the link.
                shareIntent.putExtra("android.intent.extra.TEXT",
                        stringBuilder.append(applicationContext != null ? applicationContext.getPackageName() : null).toString());
                // The file currently shown in the gallery pager
                File file = (File)AppState.mediaFiles
                        .get(GalleryActivity.GalleryCompanion.getBinding().viewPager.getCurrentItem());
                // The file is taken from AppState.mediaFiles at the pager's current position, so
                // that list must line up with the pager's items. getUriForFile throws
                // IllegalArgumentException if the file lies outside the paths configured for that
                // provider authority.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider
                        .getUriForFile(activity, "com.ioscamera.ioscam.selfiecamera.oscam.provider", file));

                // Only ActivityNotFoundException is caught, and it becomes a short toast; a
                // failure from getUriForFile above is not caught here.
                try {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No app to read File", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
        }
    }
}
