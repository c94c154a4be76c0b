/*
 * Makes a fling always settle on the item that LinearSnapHelper finds as the current snap view,
 * ignoring fling velocity, so one fling never skips past several items. It returns -1 (no target)
 * when the layout manager cannot give scroll vectors or no snap view is found.
 */
package app.camera;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class PositionSnapHelper extends LinearSnapHelper {
    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        View centerView = findSnapView(layoutManager);
        if (centerView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(centerView);
        if (position == -1) {
            return -1;
        }
        return position;
    }
}
