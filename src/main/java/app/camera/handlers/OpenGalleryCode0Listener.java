/*
 * On dismiss, opens GalleryViewerActivity from the dashboard with the int extra "code" set to 0.
 */
package app.camera.handlers;

import android.content.Intent;

import ads.DismissCallback;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;

public final class OpenGalleryCode0Listener
  implements DismissCallback
{
  public final DashboardActivity activity;
  
  public OpenGalleryCode0Listener(DashboardActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss()
  {
    // OpenGalleryCode1Listener differs from this class only in passing 1.
    this.activity.startActivity(new Intent(this.activity, GalleryViewerActivity.class).putExtra("code", 0));
  }
}
