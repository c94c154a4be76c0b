/*
 * Handles several MainActivity click actions, chosen by the mode given at construction. Mode 0
 * opens the history panel. Modes 1 to 3 pick an image effect. Mode 4 switches between front and
 * back camera. Any other mode toggles the queue and history panels. Each mode reads or writes the
 * shared preferences held statically in DashboardActivity, or the static view binding of
 * MainActivity.
 */
package app.camera.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import state.AppState;
import util.PanelAnimations;

public final class MainViewClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainViewClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(this.activity, "this$0");
                // Refreshes the history adapter before showing the list, so it shows current data.
                // A null adapter is skipped.
                RecyclerView.Adapter adapter = MainActivity.Companion.getBinding().historyList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Pushing the chip row 2000 px right moves it off screen while the history list
                // slides in to y 0.
                MainActivity.Companion.getBinding().chipScroll.animate().translationX(2000.0f);
                MainActivity.Companion.getBinding().historyList.animate().translationY(0.0f);
                MainActivity.Companion.getBinding().titleText.setVisibility(View.GONE);
                MainActivity.Companion.getBinding().footerPanel.setVisibility(View.VISIBLE);
                this.activity.updatePreview();

                break;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // The "isEffecter" flag makes enableEffectMode run only on the first effect pick.
                // Later picks find the flag set and only change the effect code. Mode 4 clears the
                // flag, so the next pick after a camera switch runs enableEffectMode again.
                if (!DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true);
                    DashboardActivity.sharedPerefEditor.apply();

                    activity.enableEffectMode();
                }
                // AppState.effectMode carries the chosen effect. Here it is 12, paired with the
                // title "HalfTone". updatePreview is called after the value is set so the preview
                // uses it.
                AppState.effectMode = 12;

                MainActivity.Companion.getBinding().titleText.setText("HalfTone");
                activity.updatePreview();
                break;
            case 2:
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");

                if (!DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true);
                    DashboardActivity.sharedPerefEditor.apply();

                    this.activity.enableEffectMode();
                }
                // Same flow as mode 1, with effect code 3 and the title "Solarize".
                AppState.effectMode = 3;

                MainActivity.Companion.getBinding().titleText.setText("Solarize");
                activity.updatePreview();
                break;
            case 3:
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");

                if (!DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true);
                    DashboardActivity.sharedPerefEditor.apply();

                    activity.enableEffectMode();
                }
                // Same flow as mode 1, with effect code 7 and the title "SepiaTone".
                AppState.effectMode = 7;
                MainActivity.Companion.getBinding().titleText.setText("SepiaTone");
                activity.updatePreview();
                break;
            case 4:
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // Flips "isFront". If it is true, it becomes false and the bottom panel rotates
                // back to 0°. If it is false or missing, it becomes true and the panel turns to
                // 360°.
                if (DashboardActivity.sharedPeref.getBoolean("isFront", false)) {
                    MainActivity.Companion.getBinding().bottomPanel.animate().rotation(0);
                    DashboardActivity.sharedPerefEditor.putBoolean("isFront", false);
                } else {
                    MainActivity.Companion.getBinding().bottomPanel.animate().rotation(360.0f);
                    DashboardActivity.sharedPerefEditor.putBoolean("isFront", true);
                }
                // Clears the effect flag so the camera restarts without the effect state. A single
                // apply() then commits all of this branch's edits before the camera restarts.
                DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", false);

                DashboardActivity.sharedPerefEditor.apply();

                // Restart the camera for the currently selected mode
                int viewMode = this.activity.cameraMode;
                int state = AppState.selectedMode;
                // cameraMode values 0 to 4 each start one camera mode. Any other value starts
                // nothing.
                if (viewMode == 0) {
                    activity.startFirstMode();
                } else if (viewMode == 1) {
                    activity.startSecondMode();
                } else if (viewMode == 2) {
                    activity.startThirdMode();
                } else if (viewMode == 3) {
                    activity.startFourthMode();
                } else if (viewMode == 4) {
                    activity.startFifthMode();
                }

                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // Hides the title, shows the footer, and slides the grid, suggestion, side and
                // chip views 2000 px off to the right.
                MainActivity.Companion.getBinding().titleText.setVisibility(View.GONE);
                MainActivity.Companion.getBinding().footerPanel.setVisibility(View.VISIBLE);
                PanelAnimations.slideAway(MainActivity.Companion.getBinding().gridList, 2000).sidePanel.animate().translationX(2000.0f);

                PanelAnimations.slideAway(MainActivity.Companion.getBinding().suggestionList, 2000).chipScroll.animate().translationX(2000.0f);

                // panelExpanded drives a two-state toggle. When it is true, the queue list rises
                // to -200, the history list shows at 0 and the arrow turns 180°. When it is false,
                // the queue list sits at 0, the history list drops to 200 and the arrow returns to
                // 0°. Each click flips the flag.
                if (activity.panelExpanded) {
                    MainActivity.Companion.getBinding().queueList.animate().translationY(-200.0f);
                    MainActivity.Companion.getBinding().historyList.animate().translationY(0.0f);
                    activity.panelExpanded = false;
                    MainActivity.Companion.getBinding().passwordPanel.animate().rotation(180.0f);
                } else {
                    MainActivity.Companion.getBinding().queueList.animate().translationY(0.0f);
                    MainActivity.Companion.getBinding().historyList.animate().translationY(200.0f);
                    activity.panelExpanded = true;
                    MainActivity.Companion.getBinding().passwordPanel.animate().rotation(0.0f);
                }
                break;
        }
    }
}
