/*
 * Applies a picked aspect ratio. For 16:9 or 4:3 it saves the is4Ratio3 flag, turns effects off,
 * refreshes the preview and closes both slide-out panels; closeRatio only closes the panels. The
 * grid and historyList adapters are rebound for every label.
 */
package app.camera.handlers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import options.ItemSelectionListener;

import util.PanelAnimations;

public final class RatioSelectionListener
  implements ItemSelectionListener
{
  public final MainActivity activity;
  
  public RatioSelectionListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemBound(TextView view, int position) {}
  
  @Override
  public final void onOptionSelected(String textView)
  {
    switch (textView)
    {
    case "16:9": 
    // Both ratios share one branch: is4Ratio3 is true only for "4:3", so "16:9" stores false.
    case "4:3": 
    {
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("is4Ratio3", textView.equals("4:3"));
      // Choosing a ratio also switches isEffecter off, as the HDR and Beauty modes do.
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("isEffecter", false);
      DashboardActivity.DashboardCompanion.getEditor().apply();
      this.activity.refreshPreview();
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    case "closeRatio": 
    {
      // Closes the panels without touching preferences.
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    default: 
      break;
    }
    // Rebinding runs even for unknown labels, which change nothing else.
    RecyclerView.Adapter<?> adapter = MainActivity.MainCompanion.getBinding().gridList.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    RecyclerView.Adapter<?> optionsAdapter = MainActivity.MainCompanion.getBinding().historyList.getAdapter();
    if (optionsAdapter != null) {
      optionsAdapter.notifyDataSetChanged();
    }
  }
}
