/*
 * When the dismiss callback fires, opens the dashboard and finishes the pro screen, so the pro
 * screen is not left on the back stack behind it.
 */
package app.camera.handlers;

import android.content.Intent;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import ads.DismissCallback;

public final class ProScreenDismissListener implements DismissCallback {
    public ProScreenDismissListener(ProScreenActivity activity){
        this.activity = activity;
    }

    public final ProScreenActivity activity;
    @Override
    public final void onDismiss() {
        ProScreenActivity activity = this.activity;
        activity.startActivity((new Intent(activity, DashboardActivity.class)));
        activity.finish();
    }
}
