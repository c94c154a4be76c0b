package app.camera;

import android.util.Log;
import android.view.ViewGroup;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import listeners.ImageCallback;

import state.AppState;

import viewbinding.CameraScreenBinding;

/**
 * Rebinds preview, still capture and a frame analyzer that reports through BitmapUiCallback to
 * imageCallback.
 */
public final class ImageCaptureBindTask implements Runnable
{

    public final v6.a_2 cameraProviderFuture;

    public final MainActivity activity;

    public final boolean isFrontCamera;

    public final boolean fullScreen;

    public final int aspectRatio;

    public final ImageCallback imageCallback;

    @Override
    public final void run()
    {
        try
        {
            final v6.a_2 cameraProviderFuture = this.cameraProviderFuture;
            final MainActivity activity = this.activity;
            final boolean isFrontCamera = this.isFrontCamera;
            final boolean fullScreen = this.fullScreen;
            final int aspectRatio = this.aspectRatio;
            final ImageCallback imageCallback = this.imageCallback;


            ca.e_2.e(cameraProviderFuture, "$cameraProviderFuture");
            ca.e_2.e(activity, "$activity");
            ca.e_2.e(imageCallback, "$imageInterface");
            Object providerResult = cameraProviderFuture.get();
            ca.e_2.d(providerResult, "cameraProviderFuture.get()");
            final androidx.camera.lifecycle.c_2 processCameraProvider =
                    (androidx.camera.lifecycle.c_2) providerResult;
            final androidx.camera.core.o_2 preview = new androidx.camera.core.o_2.b_2().c();
            CameraScreenBinding binding = MainActivity.viewBinding;
            preview.D(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());
            androidx.camera.core.h_2 previousCapture = CaptureControl.camera;
            androidx.camera.core.h_2.f_2 imageBuilder = new androidx.camera.core.h_2.f_2();
            ViewGroup.LayoutParams layoutParams;

            // fullScreen sizes the preview container to AppState.containerHeight; otherwise its
            // height is set to 0 px.
            if (fullScreen)
            {
                imageBuilder.f(0);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = AppState.containerHeight;
            }
            else
            {
                imageBuilder.f(1);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = 0;
            }
            // The params are written back so the height change triggers a new layout pass.
            MainActivity.MainCompanion.getBinding().previewContainer.setLayoutParams(layoutParams);

            // Aspect values outside 0..2 leave the builder's default in place.
            switch (aspectRatio)
            {
                case 0:
                    imageBuilder.e(2);
                    break;
                case 1:
                    imageBuilder.e(0);
                    break;
                case 2:
                    imageBuilder.e(1);
                    break;
            }
            // CaptureControl.camera is replaced before binding, even when binding later fails.
            CaptureControl.camera = imageBuilder.c();

            final androidx.camera.core.e_2 imageProcess = new androidx.camera.core.e_2.c_2().c();
            FrameAnalyzer bitmapAnalyzer = new FrameAnalyzer(activity,
                    new BitmapUiCallback(activity, imageCallback));

            // Frames are analysed on CaptureControl.executor, not on the thread running this task.
            imageProcess.B(CaptureControl.executor, bitmapAnalyzer);
            CaptureControl.imageAnalysis = imageProcess;

            try
            {
                processCameraProvider.c();
                int containerHeight = AppState.containerHeight;
                // All three use cases are bound together; a failure is only logged and leaves the
                // previous boundCamera in place.
                final x.h_2 boundCamera = processCameraProvider.a(
                        activity,
                        AppState.LensSelector.of(isFrontCamera),
                        preview,
                        CaptureControl.camera,
                        CaptureControl.imageAnalysis
                );
                CaptureControl.boundCamera = boundCamera;
                CaptureControl.Companion.onCameraBound(activity, boundCamera);

            }
            catch (Exception e)
            {
                Log.e("TAG", "Use case binding failed", e);
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }

    }

    public ImageCaptureBindTask(b0.b_2 cameraProviderFuture, MainActivity activity, boolean isFrontCamera,
            boolean fullScreen, int aspectRatio, MainActivity.ImageResultCallback imageCallback)
    {
        this.cameraProviderFuture = cameraProviderFuture;
        this.activity = activity;
        this.isFrontCamera = isFrontCamera;
        this.fullScreen = fullScreen;
        this.aspectRatio = aspectRatio;
        this.imageCallback = imageCallback;
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The erased cast rethrows the original throwable unchanged; this method never returns
        // normally.
        throw (T) thrown;
    }

}
