/*
 * Handles two gallery click actions chosen by an action code. Code 0 logs the pager's current page
 * and opens a deletion confirmation dialog whose Yes and No buttons get their own listeners. Any
 * other code acts as a back press on the gallery activity.
 */
package app.camera.handlers;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.GalleryClickListener;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;

import viewbinding.GalleryBinding;

public final class GalleryActionClickListener
  implements View.OnClickListener
{
  /**
   * Selects the branch in onClick: 0 opens the dialog, and anything else goes back.
   */
  public final int action;
  public final GalleryActivity activity;
  
  public GalleryActionClickListener(GalleryActivity activity, int action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.action)
    {
    case 0: 
    {
      GalleryActivity gallery = this.activity;
      GalleryBinding binding = GalleryActivity.cachedBinding;
      Log.e("logkey", String.valueOf(GalleryActivity.GalleryCompanion.getBinding().viewPager.getCurrentItem()));
      AlertDialog.Builder builder = new AlertDialog.Builder(gallery);
      View customLayout = gallery.getLayoutInflater().inflate(R.layout.dialog_deletion, null);
      builder.setView(customLayout);
      Dialog dialog = builder.create();
      Window window = dialog.getWindow();
      if (window != null) {
        // A transparent window means only the inflated layout draws; getWindow can return null, so
        // the call is guarded.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(true);
      View yesButton = (ConstraintLayout) customLayout.findViewById(R.id.exit_btn_yes);
      View noButton = customLayout.findViewById(R.id.exit_btn_no);
      ((ConstraintLayout) noButton).setOnClickListener(new ActionClickListener(dialog, 1));
      yesButton.setOnClickListener(new GalleryClickListener(dialog, gallery, 1));
      // The dialog is shown only after both button listeners are set.
      dialog.show();
      return;
    }
    default: 
    {
      GalleryActivity gallery = this.activity;
      GalleryBinding binding = GalleryActivity.cachedBinding;
      // Any action other than 0 ends up here.
      gallery.onBackPressed();
      return;
    }
    }
  }
}
