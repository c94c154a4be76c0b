/*
 * Binds the preview and CaptureControl.camera to the activity lifecycle and stores the bound
 * camera in CaptureControl.boundCamera. It uses a camera extension when the device offers one and
 * the plain lens otherwise. Both branches take the lens from
 * AppState.LensSelector.select(useBokeh).
 */
package app.camera;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

public final class BokehBindRunnable implements Runnable {
    public final MainActivity activity;
    public final ProcessCameraProvider cameraProvider;
    public final boolean useBokeh;
    public final Preview preview;

    @Override
    public final void run() {
        try {
            Log.e("logKey", "reached in bokeh");
            // get() blocks until the extensions future completes; its checked ExecutionException
            // or InterruptedException reaches the outer catch and is rethrown unchanged through
            // sneakyThrow.
            ExtensionsManager extensionsManager = (ExtensionsManager) ExtensionsManager.getInstanceAsync(activity, cameraProvider).get();
            int cameraMode = AppState.cameraMode;
            // Extension mode 1 is the mode the logs call bokeh, and availability is checked
            // against the same selector that is bound below.
            if (extensionsManager.isExtensionAvailable(AppState.LensSelector.select(useBokeh), 1)) {
                try {
                    CameraSelector cameraSelector = AppState.LensSelector.select(useBokeh);
                    cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(cameraSelector, 1);
                    Log.e("logkey", "BOKEH is ON " + cameraSelector);
                    CaptureControl.boundCamera = cameraProvider.bindToLifecycle(activity, cameraSelector, preview, CaptureControl.camera);
                } catch (Exception exception) {
                    // A binding failure here is only logged, so boundCamera keeps its earlier
                    // value.
                    Log.e("logkey", "This is error catch block", exception);
                }
            } else {
                Log.e("logkey", "BOKEH not found");
                // This branch clears all existing bindings before binding the plain selector; the
                // extension branch does not.
                cameraProvider.unbindAll();
                ImageCapture camera = CaptureControl.camera;
                // Exceptions here are not caught locally; they reach the outer catch and
                // propagate.
                CaptureControl.boundCamera = cameraProvider.bindToLifecycle(activity, AppState.LensSelector.select(useBokeh), preview, CaptureControl.camera);
                Log.e("logkey", "BOKEH not found 2");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public BokehBindRunnable(MainActivity activity, ProcessCameraProvider cameraProvider, boolean useBokeh, Preview preview) {
        this.activity = activity;
        this.cameraProvider = cameraProvider;
        this.useBokeh = useBokeh;
        this.preview = preview;
    }

    // Rethrows checked exceptions from the future without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
