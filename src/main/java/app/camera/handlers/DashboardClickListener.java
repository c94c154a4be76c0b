/*
 * One click listener class serves several dashboard buttons, and the kind given at construction
 * picks which one. Kinds 0 and 1 need both storage and camera permission. When both are held, an
 * interstitial is shown and the listener passed to it carries on from there. Otherwise the user
 * goes either to PermissionActivity for a result or through the activity's own askPermissions, and
 * pendingRequestCode records which feature the request belongs to. Any other kind shows an
 * interstitial without checking permissions.
 */
package app.camera.handlers;

import android.content.Intent;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import ads.AdConfig;
import config.AppConfig;

public final class DashboardClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    /**
     * Values 0 and 1 select a permission-gated feature; every other value falls to the default
     * branch.
     */
    public final int kind;
    public DashboardClickListener(DashboardActivity activity,
                           int kind){
        this.activity = activity;
        this.kind = kind;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0: {
                DashboardActivity activity = this.activity;
                if (activity.hasStoragePermission() && activity.hasCameraPermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.cameraDashboardInterstitial, activity, new DashboardDismissListener(activity));
                } else if (AppConfig.isPermissionScreenOn) {
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", false), activity.dashboardRequestCode);
                } else {
                    // The request code stored here is the same one the PermissionActivity branch
                    // above passes, so both permission routes carry the same code for this
                    // feature.
                    activity.pendingRequestCode = activity.dashboardRequestCode;
                    activity.askPermissions(true, false);
                }
                break;
            }
            case 1: {
                DashboardActivity activity = this.activity;
                if (activity.hasStoragePermission() && activity.hasCameraPermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.effectsDashboardInterstitial, activity, new LaunchMainCode6Listener(activity));
                } else if (AppConfig.isPermissionScreenOn) {
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", false), activity.mainCode6RequestCode);
                } else {
                    // Kind 1 differs from kind 0 only in its interstitial setting, its follow-up
                    // listener and the request code mainCode6RequestCode.
                    activity.pendingRequestCode = activity.mainCode6RequestCode;
                    activity.askPermissions(true, false);
                }
                break;
            }
            default: {
                DashboardActivity activity = this.activity;
                // Reuses the camera interstitial setting but continues with
                // LaunchMainCode7Listener, and asks for no permission first.
                AdConfig.AdDisplayHelper.showInterstitial(AppConfig.cameraDashboardInterstitial, activity, new LaunchMainCode7Listener(activity));
                break;
            }
        }
    }
}
