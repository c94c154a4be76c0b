/*
 * Handles a failed text-recognition task for one camera frame. It logs the exception and closes
 * the frame, because CameraX does not deliver the next frame to the analyzer until this one is
 * closed.
 */
package app.camera.runtime;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Text recognition failed on a frame: the frame is closed so analysis goes on.
 */
public final class TextRecognitionFailedListener implements OnFailureListener {
    public final ImageProxy imageProxy;

    public TextRecognitionFailedListener(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        Log.e("logkey", "Text recognition failed", e);
        imageProxy.close();
    }
}
