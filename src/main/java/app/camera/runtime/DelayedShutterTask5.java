/*
 * Adds nothing to DelayedShutterTask's self-timer constructor; it only gives the 5-second run its
 * own type.
 */
package app.camera.runtime;

import android.os.Handler;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

/**
 * Ends the 5-second self-timer run the same way.
 */
public final class DelayedShutterTask5 extends DelayedShutterTask {

    public DelayedShutterTask5(Handler counter, MainActivity activity) {
        super(counter, activity);
    }
}
