/*
 * Handles two dashboard clicks, chosen by kind. Kind 0 gates a feature behind storage, camera and
 * microphone permission. It shows an interstitial whose listener carries on when permissions are
 * held, and otherwise sends the user to PermissionActivity or askPermissions with the request code
 * saved. Any other kind toggles the navigation drawer at the start edge, brings the navigation
 * view to the front and attaches a NavigationSelectionListener of kind 18.
 */
package app.camera.handlers;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import ads.AdConfig;
import app.camera.runtime.NavigationSelectionListener;
import config.AppConfig;
import viewbinding.ActivityDashboardBinding;

public final class DrawerClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    /**
     * Value 0 selects the permission-gated feature; any other value toggles the drawer.
     */
    public final int kind;
    public DrawerClickListener(DashboardActivity activity, int kind){
        this.activity = activity;
        this.kind = kind;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0: {
                DashboardActivity activity = this.activity;
                if (activity.hasStoragePermission() && activity.hasCameraPermission() && activity.hasMicrophonePermission()) {
                    AdConfig.AdDisplayHelper.showInterstitial(AppConfig.timeLapseDashboardInterstitial, activity, new LaunchMainCode0Listener(activity));
                } else if (AppConfig.isPermissionScreenOn) {
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", true), activity.mainCode0RequestCode);
                } else {
                    // The same mainCode0RequestCode is used on both permission routes, so the code
                    // that comes back does not depend on which route was taken.
                    activity.pendingRequestCode = activity.mainCode0RequestCode;
                    activity.askPermissions(true, true);
                }
                break;
            }
            default: {
                DashboardActivity activity = this.activity;
                ActivityDashboardBinding binding = activity.binding;
                // Toggle the drawer at the start edge
                // A missing drawer reads as closed; the open branch then finds none and throws
                // IllegalArgumentException.
                if (binding.drawerLayout.isDrawerOpen(8388611)) {
                    ActivityDashboardBinding binding1 = activity.binding;
                    DrawerLayout drawerLayout = binding1.drawerLayout;
                    drawerLayout.closeDrawer(8388611);
                } else {
                    ActivityDashboardBinding binding1 = activity.binding;
                    DrawerLayout drawerLayout = binding1.drawerLayout;
                    drawerLayout.openDrawer(8388611);
                }

                ActivityDashboardBinding binding2 = activity.binding;
                // bringToFront moves the navigation view to the top of its parent's child order,
                // so it draws above the other children and receives their touches first.
                binding2.navigationView.bringToFront();
                ActivityDashboardBinding binding3 = activity.binding;
                // Each press builds and sets a new listener, replacing whatever listener was set
                // on the navigation view before.
                binding3.navigationView.setNavigationItemSelectedListener((new NavigationSelectionListener(activity, 18)));
                break;
            }
        }
    }
}
