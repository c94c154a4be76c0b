/*
 * On dismiss, opens SettingsActivity from the dashboard.
 */
package app.camera.handlers;

import android.content.Intent;

import ads.DismissCallback;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

public final class OpenSettingsListener
  implements DismissCallback
{
  public final DashboardActivity activity;
  
  public OpenSettingsListener(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss()
  {
    // No extras are sent, unlike the code-carrying dismiss listeners that open MainActivity and
    // the gallery viewer.
    this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
  }
}
