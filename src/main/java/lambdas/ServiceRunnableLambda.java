/*
 * A Runnable holding a context, posted to the main looper, that shows a short toast saying the
 * video was not saved.
 */
package lambdas;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to the main looper when the slow-motion conversion fails (mode 11): tells the user the
 * video was not saved.
 */
public final class ServiceRunnableLambda implements Runnable {
    public final Context context;
    public final int mode;

    public ServiceRunnableLambda(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Toast needs a thread with a looper, which is why this runs as a posted Runnable.
        Toast.makeText(context, "Failed to save video", Toast.LENGTH_SHORT).show();
    }
}
