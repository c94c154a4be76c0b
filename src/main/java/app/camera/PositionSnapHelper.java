package app.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionSnapHelper extends androidx.recyclerview.widget.p_2 {
    @Override
    public final int e(RecyclerView.o_2 layoutManager, int velocityX, int velocityY) {
        // Velocities are ignored. The target is the position of the view from d(), and -1 when any
        // step fails.
        if (!(layoutManager instanceof RecyclerView.z_2.b_2)) {
            return -1;
        }
        View centerView = d(layoutManager);
        if (centerView == null) {
            return -1;
        }
        int position = RecyclerView.o_2.G(centerView);
        if (position == -1) {
            return -1;
        }
        return position;
    }
}
