package app.camera.runtime;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

/**
 * Hides the focus chip a while after a tap to focus (kind 2).
 */
public final class k_2 implements Runnable {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity.binding.chipPanel.setVisibility(View.GONE);
    }
}
