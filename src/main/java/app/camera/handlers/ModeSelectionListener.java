/*
 * Dispatches on a tapped camera-mode label. Exposure, Ratio, Timer and Filters slide a panel to X
 * 0 and drop historyList by 200 px. HDR and Beauty each toggle their own flag in the dashboard's
 * shared preferences, clear the other mode flags and refresh the preview. Flash and Night are
 * passed on to MainActivity. Every path ends by rebinding the historyList adapter.
 */
package app.camera.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import options.ItemSelectionListener;

import state.AppState;

public final class ModeSelectionListener
  implements ItemSelectionListener
{
  public final MainActivity activity;
  
  public ModeSelectionListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemBound(TextView view, int position) {}
  
  @Override
  public final void onOptionSelected(String textView)
  {
    // This is cleared only when Beauty is already on, so the Beauty case stores the opposite of
    // the current flag.
    boolean beautyOn = true;
    View panel;
    // A String switch matches with equals, so labels are case-sensitive. An unknown label falls to
    // default and only refreshes the list, and a null label throws NullPointerException.
    switch (textView)
    {
    case "Exposure": 
    {
      panel = MainActivity.MainCompanion.getBinding().listPanel;
      panel.animate().translationX(0.0F);
      // The panel-closing listeners later push panels back to X 2000 and return historyList to Y
      // 0.
      MainActivity.MainCompanion.getBinding().historyList.animate().translationY(200.0F);
      break;
    }
    case "HDR": 
    {
      MainActivity main = this.activity;
      // Flips isHdr: a stored false, or no stored value, gives true; a stored true gives false.
      if (DashboardActivity.DashboardCompanion.getPrefs().getBoolean("isHdr", false)) {
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isHdr", false);
      } else {
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isHdr", true);
      }
      // Whichever way HDR went, the other four flags are cleared, so at most one of the five flags
      // stays on.
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("isNight", false);
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("isBokeh", false);
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("isEffecter", false);
      DashboardActivity.DashboardCompanion.getEditor().putBoolean("isBeauty", false);
      // This single apply() commits every put above, which works only if getEditor() returns the
      // same shared editor on each call; apply is asynchronous, but the in-memory values change at
      // once.
      DashboardActivity.DashboardCompanion.getEditor().apply();
      main.refreshPreview();
      RecyclerView.Adapter<?> adapter = MainActivity.MainCompanion.getBinding().historyList.getAdapter();
      if (adapter != null) {
        // The same refresh runs again after the switch.
        adapter.notifyDataSetChanged();
      }
      break;
    }
    case "Flash": 
    {
      MainActivity main = this.activity;
      // Flash and Night write no preferences here; MainActivity handles them.
      main.toggleFlash();
      break;
    }
    case "Night": 
    {
      MainActivity main = this.activity;
      main.toggleNight();
      break;
    }
    case "Ratio": 
    {
      panel = MainActivity.MainCompanion.getBinding().gridList;
      panel.animate().translationX(0.0F);
      MainActivity.MainCompanion.getBinding().historyList.animate().translationY(200.0F);
      break;
    }
    case "Timer": 
    {
      panel = MainActivity.MainCompanion.getBinding().suggestionList;
      panel.animate().translationX(0.0F);
      MainActivity.MainCompanion.getBinding().historyList.animate().translationY(200.0F);
      break;
    }
    case "Filters": 
    {
      // Filters slides chipScroll in instead of using panel.
      MainActivity.MainCompanion.getBinding().chipScroll.animate().translationX(0.0F);
      MainActivity.MainCompanion.getBinding().historyList.animate().translationY(200.0F);
      // The title shows while the footer leaves the layout.
      MainActivity.MainCompanion.getBinding().titleText.setVisibility(View.VISIBLE);
      MainActivity.MainCompanion.getBinding().footerPanel.setVisibility(View.GONE);
      // isEffecter is set and showFilters is called only while the flag is off; a repeat tap skips
      // both but still resets the index.
      if (!DashboardActivity.DashboardCompanion.getPrefs().getBoolean("isEffecter", false))
      {
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isEffecter", true);
        DashboardActivity.DashboardCompanion.getEditor().apply();
        this.activity.showFilters();
      }
      // Each Filters tap starts again at filter 0 before the overlays are redrawn.
      AppState.filterIndex = 0;
      this.activity.updateOverlays();
      break;
    }
    case "Beauty": 
    {
      MainActivity main = this.activity;
      SharedPreferences.Editor editor;
      // Both branches clear HDR, Night, Bokeh and Effecter and differ only in beautyOn; for
      // example, a stored true writes isBeauty false.
      if (DashboardActivity.DashboardCompanion.getPrefs().getBoolean("isBeauty", false))
      {
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isHdr", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isNight", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isBokeh", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isEffecter", false);
        editor = DashboardActivity.DashboardCompanion.getEditor();
        beautyOn = false;
      }
      else
      {
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isHdr", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isNight", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isBokeh", false);
        DashboardActivity.DashboardCompanion.getEditor().putBoolean("isEffecter", false);
        editor = DashboardActivity.DashboardCompanion.getEditor();
      }
      // One put serves both branches through beautyOn.
      editor.putBoolean("isBeauty", beautyOn);
      DashboardActivity.DashboardCompanion.getEditor().apply();
      main.refreshPreview();
      RecyclerView.Adapter<?> adapter = MainActivity.MainCompanion.getBinding().historyList.getAdapter();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      break;
    }
    default: 
      break;
    }
    // This runs for every label, so HDR and Beauty rebind the list twice.
    RecyclerView.Adapter<?> adapter = MainActivity.MainCompanion.getBinding().historyList.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
