/*
 * Runs when the loading screen's interstitial is dismissed and moves the user on to the next
 * screen. It then finishes the loading activity, which takes it off the back stack so pressing
 * back cannot return to it.
 */
package app.camera.handlers;

import android.content.Intent;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import ads.DismissCallback;
import config.AppConfig;

public final class LoadingDismissListener implements DismissCallback {
    public final LoadingActivity activity;
    public LoadingDismissListener(LoadingActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onDismiss() {
        // After the interstitial closes, open the pro screen with code 0 or go straight to the
        // dashboard, as AppConfig.isProInFlow says.
        if (AppConfig.isProInFlow) {
            LoadingActivity loadingActivity = this.activity;
            Intent intent = new Intent(this.activity, ProScreenActivity.class);
            // The pro screen receives the extra "code" set to 0 when it is opened from this path.
            intent.putExtra("code", 0);
            loadingActivity.startActivity(intent);
        } else {
            LoadingActivity loadingActivity = this.activity;
            Intent intent = new Intent(this.activity, DashboardActivity.class);
            loadingActivity.startActivity(intent);
        }
        // finish runs after either branch, so the loading activity is closed whichever screen was
        // opened.
        activity.finish();
    }
}
