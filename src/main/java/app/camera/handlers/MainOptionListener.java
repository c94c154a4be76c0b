/*
 * Reacts to a picked option by handing its label to MainActivity.handleOption. It then closes the
 * grid and suggestion panels and moves historyList back to its resting position.
 */
package app.camera.handlers;

import android.widget.TextView;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import options.ItemSelectionListener;

import util.PanelAnimations;

import viewbinding.CameraScreenBinding;

public final class MainOptionListener
  implements ItemSelectionListener
{
  public final MainActivity activity;
  
  public MainOptionListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemBound(TextView view, int position) {}
  
  @Override
  public final void onOptionSelected(String textView)
  {
    MainActivity.handleOption(this.activity, textView);
    CameraScreenBinding binding = MainActivity.cachedBinding;
    PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
    // Setting Y to 0 undoes the 200 px drop that ModeSelectionListener applies when it opens a
    // panel.
    PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
  }
}
