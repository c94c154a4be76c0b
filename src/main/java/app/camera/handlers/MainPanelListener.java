/*
 * Returns the main screen's panels to their resting layout. It slides the chip row back to x 0,
 * drops the history and queue lists 200 px, slides the suggestion list away, shows the title and
 * hides the footer. This is the reverse of mode 0 in MainViewClickListener.
 */
package app.camera.handlers;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import util.PanelAnimations;

public final class MainPanelListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        MainActivity.Companion.getBinding().chipScroll.animate().translationX(0.0f);
        MainActivity.Companion.getBinding().historyList.animate().translationY(200.0f);
        PanelAnimations.slideAway(MainActivity.Companion.getBinding().suggestionList, 2000).queueList.animate().translationY(200.0f);
        MainActivity.Companion.getBinding().titleText.setVisibility(View.VISIBLE);
        MainActivity.Companion.getBinding().footerPanel.setVisibility(View.GONE);
    }
}
