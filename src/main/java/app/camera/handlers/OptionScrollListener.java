/*
 * On each scroll of the list, passes MainActivity.handleOption the tag of the opt_img_view inside
 * child 12.
 */
package app.camera.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import util.RecyclerViewUtils;

public final class OptionScrollListener
  extends RecyclerView.OnScrollListener
{
  public final MainActivity activity;
  
  public OptionScrollListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    // This runs on every scroll callback; a null child, view or tag here throws
    // NullPointerException.
    MainActivity.handleOption(this.activity, RecyclerViewUtils.findChildAt(recyclerView, 12).findViewById(R.id.opt_img_view).getTag().toString());
  }
}
