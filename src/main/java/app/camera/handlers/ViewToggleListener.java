package app.camera.handlers;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import state.AppState;
import util.PanelAnimations;

/**
 * Mode 0 slides the lists away. Any other mode shows the info panel.
 */
public final class ViewToggleListener implements View.OnClickListener {

    public final int mode;

    public ViewToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Drops the history and queue lists 200 px and moves the timer strip and chip row 2000 px right.
                PanelAnimations.slideAway(MainActivity.Companion.getBinding().suggestionList, 2000).historyList.animate().translationY(200.0f);
                MainActivity.Companion.getBinding().chipScroll.animate().translationX(2000.0f);
                MainActivity.Companion.getBinding().queueList.animate().translationY(200.0f);
                break;
            default:
                // Reads AppState.ocrText at click time, so later changes are picked up.
                MainActivity.Companion.getBinding().infoText.setText(AppState.ocrText);
                MainActivity.Companion.getBinding().infoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
