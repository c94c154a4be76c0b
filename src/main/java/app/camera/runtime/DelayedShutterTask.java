/*
 * One Runnable class with three uses chosen by kind, so a single type can be posted for all of
 * them. first and second are untyped and are cast in each branch.
 */
package app.camera.runtime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import java.io.File;

import app.camera.CaptureControl;
import listeners.ImageCallback;

/**
 * Posted work of the camera screen. Made with the countdown's handler, it ends a self-timer run:
 * it stops the ticker, hides the count and takes the photo. Made with a kind, it hands an effects
 * frame to its callback (14) or finishes a saved time-lapse (15).
 */
public class DelayedShutterTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Self-timer form: kind 0, with the countdown handler as first and the activity as second.
     */
    public DelayedShutterTask(Handler counter, MainActivity activity) {
        this(0, counter, activity);
    }

    public DelayedShutterTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every kind except 14 and 15, 0 included, takes the self-timer path. first and second
        // must then be a Handler and a MainActivity, or the casts throw ClassCastException.
        switch (kind) {
            case 14:
                ((ImageCallback) second).onImage((Bitmap) first);
                return;
            case 15:
                new DeferredTask(MainActivity.binding, (File) first, (Activity) second, 4).run();
                return;
            default:
                ((Handler) first).removeCallbacksAndMessages(null);
                MainActivity.binding.countText.setVisibility(View.GONE);
                CaptureControl.CaptureActions.takePhoto((MainActivity) second);
        }
    }
}
