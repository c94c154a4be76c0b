package app.camera;

import android.util.Log;

import androidx.camera.extensions.ExtensionsManager;

import cameraapi.CameraChoice;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

/**
 * Binds preview and capture to the activity's lifecycle. It enables extension mode 1 when the
 * selected lens reports support for it, and binds without the extension otherwise. Either way the
 * result is stored in CaptureControl.boundCamera.
 */
public final class BokehBindRunnable implements Runnable {
    public final MainActivity activity;
    public final androidx.camera.lifecycle.c_2 cameraProvider;
    public final boolean useBokeh;
    public final androidx.camera.core.o_2 preview;

    @Override
    public final void run() {
        try {
            Log.e("logKey", "reached in bokeh");
            // get() blocks until the future completes and can throw checked exceptions. The outer
            // catch rethrows them unwrapped.
            ExtensionsManager extensionsManager = (ExtensionsManager) ExtensionsManager.b(activity, cameraProvider).get();
            int cameraMode = AppState.cameraMode;
            // The support check and the enabling step both use the selector from select(useBokeh).
            if (extensionsManager.d(AppState.LensSelector.select(useBokeh), 1)) {
                try {
                    CameraChoice cameraSelector = AppState.LensSelector.select(useBokeh);
                    extensionsManager.a(cameraSelector, 1);
                    Log.e("logkey", "BOKEH is ON " + cameraSelector.config);
                    CaptureControl.boundCamera = cameraProvider.a(activity, cameraSelector, preview, CaptureControl.camera);
                } catch (Exception exception) {
                    Log.e("logkey", "This is error catch block " + exception.getStackTrace());
                }
            } else {
                Log.e("logkey", "BOKEH not found");
                cameraProvider.c();
                androidx.camera.core.h_2 camera = CaptureControl.camera;
                CaptureControl.boundCamera = cameraProvider.a(activity, AppState.LensSelector.select(useBokeh), preview, CaptureControl.camera);
                Log.e("logkey", "BOKEH not found 2");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public BokehBindRunnable(MainActivity activity, androidx.camera.lifecycle.c_2 cameraProvider, boolean useBokeh, androidx.camera.core.o_2 preview) {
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
