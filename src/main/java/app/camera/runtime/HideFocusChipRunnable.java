/*
 * Holds no state, so one instance can be reused. It reads MainActivity's static binding and must
 * run on the main thread.
 */
package app.camera.runtime;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

/**
 * Hides the focus chip a while after a tap to focus.
 */
public final class HideFocusChipRunnable implements Runnable {
    @Override
    public final void run() {
        MainActivity.binding.chipPanel.setVisibility(View.GONE);
    }
}
