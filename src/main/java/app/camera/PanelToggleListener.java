/*
 * Animates the queue and history lists on panel events, and on swipes steps AppState.panelIndex
 * and scrolls queueList to the new index.
 */
package app.camera;

import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import listeners.PanelListener;
import state.AppState;
import util.PanelAnimations;

public final class PanelToggleListener implements PanelListener {

    @Override
    public final void onPanelVisibility(boolean visibility) {
        if (visibility) {
            // The swap happens only while queueList sits at translation 0; otherwise a true call
            // does nothing.
            if (MainActivity.Companion.getBinding().queueList.getTranslationY() == 0.0F) {
                MainActivity.Companion.getBinding().queueList.animate().translationY(200.0F);
                MainActivity.Companion.getBinding().historyList.animate().translationY(0.0F);
            }
        } else {
            MainActivity.Companion.getBinding().queueList.animate().translationY(0.0F);
            MainActivity.Companion.getBinding().historyList.animate().translationY(200.0F);
            // The grid and suggestion lists, and the secondary lists reached through the object
            // slideAway returns, all move 2000 px along x.
            PanelAnimations.slideAway(MainActivity.Companion.getBinding().gridList, 2000.0F).secondaryGridList.animate().translationX(2000.0F);
            PanelAnimations.slideAway(MainActivity.Companion.getBinding().suggestionList, 2000.0F).secondarySuggestionList.animate().translationX(2000.0F);
        }
    }

    @Override
    public final void onSwipe(boolean swipe) {
        int index;
        if (swipe) {
            index = AppState.panelIndex;
            // Steps stop at 7 going up and 3 going down; e.g. from 6 a true swipe gives 7 and
            // scrolls, and another true swipe changes nothing.
            if (index != 7) {
                index++;
                AppState.panelIndex = index;
                MainActivity.Companion.getBinding().queueList.smoothScrollToPosition(AppState.panelIndex);
            }
        } else {
            index = AppState.panelIndex;
            if (index != 3) {
                index--;
                AppState.panelIndex = index;
                MainActivity.Companion.getBinding().queueList.smoothScrollToPosition(AppState.panelIndex);
            }
        }
        Log.e("logkey", String.valueOf(AppState.panelIndex));
    }
}
