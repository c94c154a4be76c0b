/*
 * Hands back the executor that runs tasks on the given context's main thread.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * The main-thread executor of a context (ContextCompat.getMainExecutor under the name the camera
 * code calls it by).
 */
public final class ContextExecutors {

    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
