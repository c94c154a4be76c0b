/*
 * Rebinds the camera for photo capture with live frame analysis. It waits for the provider and
 * builds a preview on the screen's preview view. It also builds an ImageCapture, stored in
 * CaptureControl.camera, with its aspect ratio and flash mode. The preview container is resized
 * from fullScreen, and an ImageAnalysis is stored in CaptureControl.imageAnalysis. Frames go to
 * FrameAnalyzer, which reports through BitmapUiCallback to the given callback. After unbinding
 * everything it binds preview, capture and analysis together and passes the camera to
 * CaptureControl.Companion.onCameraBound.
 */
package app.camera;

import android.util.Log;
import android.view.ViewGroup;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import listeners.ImageCallback;

import state.AppState;

import viewbinding.CameraScreenBinding;

public final class ImageCaptureBindTask implements Runnable
{

    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public final MainActivity activity;

    public final boolean isFrontCamera;

    /**
     * Chooses the capture target aspect ratio and whether the preview container height is
     * AppState.containerHeight or 0.
     */
    public final boolean fullScreen;

    /**
     * Selects the flash mode in run(); 0, 1 and 2 map to modes 2, 0 and 1, and other values keep
     * the builder default.
     */
    public final int aspectRatio;

    /**
     * Receives analysis results through BitmapUiCallback; the constructor takes it as a
     * MainActivity.ImageResultCallback.
     */
    public final ImageCallback imageCallback;

    @Override
    public final void run()
    {
        try
        {
            final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = this.cameraProviderFuture;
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
            final ProcessCameraProvider processCameraProvider =
                    (ProcessCameraProvider) providerResult;
            final Preview preview = new Preview.Builder().build();
            CameraScreenBinding binding = MainActivity.viewBinding;
            preview.setSurfaceProvider(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());
            ImageCapture previousCapture = CaptureControl.camera;
            ImageCapture.Builder imageBuilder = new ImageCapture.Builder();
            ViewGroup.LayoutParams layoutParams;

            if (fullScreen)
            {
                imageBuilder.setTargetAspectRatio(0);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = AppState.containerHeight;
            }
            else
            {
                imageBuilder.setTargetAspectRatio(1);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = 0;
            }
            // Applies the height chosen above; changing the params object alone would not trigger
            // a new layout.
            MainActivity.MainCompanion.getBinding().previewContainer.setLayoutParams(layoutParams);

            switch (aspectRatio)
            {
                case 0:
                    imageBuilder.setFlashMode(2);
                    break;
                case 1:
                    imageBuilder.setFlashMode(0);
                    break;
                case 2:
                    imageBuilder.setFlashMode(1);
                    break;
            }
            // Stored before binding, because the bind call reads the capture use case from this
            // field.
            CaptureControl.camera = imageBuilder.build();

            final ImageAnalysis imageProcess = new ImageAnalysis.Builder().build();
            FrameAnalyzer bitmapAnalyzer = new FrameAnalyzer(activity,
                    new BitmapUiCallback(activity, imageCallback));

            // Analysis runs on CaptureControl.executor, not on the thread that runs this task.
            imageProcess.setAnalyzer(CaptureControl.executor, bitmapAnalyzer);
            CaptureControl.imageAnalysis = imageProcess;

            try
            {
                processCameraProvider.unbindAll();
                int containerHeight = AppState.containerHeight;
                // Analysis is always bound here alongside preview and capture, unlike the
                // extension paths in CameraModeBindTask.
                final Camera boundCamera = processCameraProvider.bindToLifecycle(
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
                // A failed bind is logged and swallowed, leaving CaptureControl.boundCamera
                // unchanged and skipping onCameraBound.
                Log.e("TAG", "Use case binding failed", e);
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Only stores the arguments; the work happens in run().
     */
    public ImageCaptureBindTask(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, MainActivity activity, boolean isFrontCamera,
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
        throw (T) thrown;
    }

}
