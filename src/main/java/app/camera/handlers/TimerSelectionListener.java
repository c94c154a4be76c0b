/*
 * Applies a picked timer length. 10S, 5S and 3S write the digit to countText and store it as
 * timerValue, 0S stores 0, and closeTimer stores nothing. Each of these choices closes the grid
 * and suggestion panels and returns historyList to Y 0. After that, both adapters rebind and the
 * overlays update for any label.
 */
package app.camera.handlers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import options.ItemSelectionListener;

import util.PanelAnimations;

public final class TimerSelectionListener
  implements ItemSelectionListener
{
  public final MainActivity activity;
  
  public TimerSelectionListener(MainActivity activity)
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
    case "10S": 
    {
      // Shows the starting count before any tick; 10, 5 and 3 match the limits in
      // Countdown10Ticker, Countdown5Ticker and Countdown3Ticker.
      MainActivity.MainCompanion.getBinding().countText.setText("10");
      DashboardActivity.DashboardCompanion.getEditor().putInt("timerValue", 10);
      // The put and the apply go through separate getEditor() calls, so the write lands only if
      // getEditor returns one shared editor.
      DashboardActivity.DashboardCompanion.getEditor().apply();
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    case "5S": 
    {
      // For example, "5S" shows 5 and stores timerValue 5.
      MainActivity.MainCompanion.getBinding().countText.setText("5");
      DashboardActivity.DashboardCompanion.getEditor().putInt("timerValue", 5);
      DashboardActivity.DashboardCompanion.getEditor().apply();
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    case "3S": 
    {
      MainActivity.MainCompanion.getBinding().countText.setText("3");
      DashboardActivity.DashboardCompanion.getEditor().putInt("timerValue", 3);
      DashboardActivity.DashboardCompanion.getEditor().apply();
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    case "0S": 
    {
      // 0S leaves countText as it was; only the stored value changes.
      DashboardActivity.DashboardCompanion.getEditor().putInt("timerValue", 0);
      DashboardActivity.DashboardCompanion.getEditor().apply();
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    case "closeTimer": 
    {
      // Closes the panels without storing a value.
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().gridList, 2000.0F).listPanel.animate().translationX(2000.0F);
      PanelAnimations.slideAway(MainActivity.MainCompanion.getBinding().suggestionList, 2000.0F).historyList.animate().translationY(0.0F);
      break;
    }
    default: 
      // An unknown label changes nothing, but the refreshes below still run.
      break;
    }
    // Both lists rebind after every label, as RatioSelectionListener does with gridList.
    RecyclerView.Adapter<?> adapter = MainActivity.MainCompanion.getBinding().suggestionList.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    RecyclerView.Adapter<?> optionsAdapter = MainActivity.MainCompanion.getBinding().historyList.getAdapter();
    if (optionsAdapter != null) {
      optionsAdapter.notifyDataSetChanged();
    }
    // Overlays update even for closeTimer and for unknown labels.
    this.activity.updateOverlays();
  }
}
