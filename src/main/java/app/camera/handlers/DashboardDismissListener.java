/*
 * Opens MainActivity from the dashboard once a dismiss callback fires, passing the extra "code"
 * set to 3 so MainActivity can tell where it was launched from.
 */
package app.camera.handlers;

import android.content.Context;
import android.content.Intent;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import ads.DismissCallback;
import state.AppState;

public final class DashboardDismissListener implements DismissCallback {

    public final DashboardActivity activity;

    public DashboardDismissListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        Context context = this.activity;
        Intent intent = new Intent(activity, MainActivity.class);
        int state = AppState.selectedMode;
        // Starts the activity through the stored DashboardActivity as context, so the new screen
        // goes on top of the dashboard's task.
        context.startActivity(intent.putExtra("code", 3));
    }

}
