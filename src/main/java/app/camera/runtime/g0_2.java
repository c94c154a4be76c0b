package app.camera.runtime;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Text recognition failed on a frame (kind 17): the frame is closed so analysis goes on.
 */
public final class g0_2 implements OnFailureListener {
    public final ImageProxy imageProxy;
    public final int kind;

    public g0_2(ImageProxy imageProxy, int kind) {
        this.imageProxy = imageProxy;
        this.kind = kind;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        Log.e("logkey", "Text recognition failed", e);
        imageProxy.close();
    }
}
