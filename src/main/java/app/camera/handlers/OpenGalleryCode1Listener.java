/*
 * On dismiss, opens GalleryViewerActivity from the dashboard with the int extra "code" set to 1.
 */
package app.camera.handlers;

import android.content.Intent;

import ads.DismissCallback;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;

public final class OpenGalleryCode1Listener
  implements DismissCallback
{
  public final DashboardActivity activity;
  
  public OpenGalleryCode1Listener(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss()
  {
    // OpenGalleryCode0Listener differs from this class only in passing 0.
    this.activity.startActivity(new Intent(this.activity, GalleryViewerActivity.class).putExtra("code", 1));
  }
}
