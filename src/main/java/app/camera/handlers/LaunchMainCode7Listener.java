/*
 * Holds the dashboard only as the Context to launch from. onDismiss may run straight from
 * showInterstitial when no ad is shown, or later when the ad closes.
 */
package app.camera.handlers;

import android.content.Context;
import android.content.Intent;

import ads.DismissCallback;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

/**
 * When the dismiss callback fires, starts MainActivity with the "code" extra set to 7. Only that
 * value differs from the other launchers.
 */
public final class LaunchMainCode7Listener
  implements DismissCallback
{
  public final DashboardActivity activity;
  
  public LaunchMainCode7Listener(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss()
  {
    // Starting from an Activity context keeps the launch in the current task, with no NEW_TASK
    // flag needed.
    Context context = this.activity;
    Intent intent = new Intent(this.activity, MainActivity.class);
    context.startActivity(intent.putExtra("code", 7));
  }
}
