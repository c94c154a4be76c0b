/*
 * Rebinds the camera for video recording. It waits for the camera provider and points a new
 * preview at the screen's preview view. It then builds a Recorder whose quality comes from the
 * stored "vidQuality" preference and wraps it in a VideoCapture kept in CaptureControl.recording.
 * Next it unbinds every use case and binds the preview and video capture for the chosen lens to
 * the activity's lifecycle, then sets the torch from bindMode. Last, it stores the camera in
 * CaptureControl.boundCamera and hands it to CaptureControl.Companion.onCameraBound. All
 * cross-task state lives in CaptureControl's static fields, which the other bind tasks overwrite
 * too.
 */
package app.camera;

import android.content.SharedPreferences;
import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import com.google.common.util.concurrent.ListenableFuture;

import state.AppState;

import viewbinding.CameraScreenBinding;


public final class CameraBindTask implements Runnable
{

    /**
     * Source of the camera provider; run() blocks on get() until it completes, so running the task
     * early stalls the calling thread.
     */
    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public final MainActivity activity;

    /**
     * Passed to AppState.LensSelector.of to choose the lens when binding.
     */
    public final boolean isFrontCamera;

    /**
     * Zero binds with the torch off; any other value, such as 1 or -1, turns the torch on after
     * binding.
     */
    public final int bindMode;

    @Override
    public final void run()
    {
        try
        {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = this.cameraProviderFuture;
            final MainActivity activity = this.activity;
            boolean isFrontCamera = this.isFrontCamera;
            int bindMode = this.bindMode;

            ca.e_2.e(cameraProviderFuture, "$cameraProviderFuture");
            ca.e_2.e(activity, "$activity");
            // Blocks until the provider is ready; a failed or interrupted future is not handled by
            // the inner catch and leaves through the outer one.
            Object providerResult = cameraProviderFuture.get();
            ca.e_2.d(providerResult, "cameraProviderFuture.get()");
            final ProcessCameraProvider cameraProvider =
                    (ProcessCameraProvider) providerResult;
            final Preview preview = new Preview.Builder().build();
            CameraScreenBinding binding = MainActivity.viewBinding;
            // The preview gets its surface before binding, so frames have a target as soon as the
            // camera starts.
            preview.setSurfaceProvider(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());

            Recorder.Builder builder = new Recorder.Builder();

            qualitySetup:
            {
                try
                {
                    SharedPreferences preferences = DashboardActivity.preferences;
                    QualitySelector qualitySelector;
                    // The default of 0 reaches the default branch and asks for HIGHEST; for
                    // example a stored 2 asks for FHD, and only if the camera reports it as
                    // supported.
                    int qualityId = DashboardActivity.DashboardCompanion.getPreferences().getInt("vidQuality", 0);

                    // An unsupported quality leaves the recorder without a quality selector.
                    switch (qualityId)
                    {
                        case 1:
                        {
                            // Cases 1 to 4 test support against the camera left in
                            // CaptureControl.boundCamera by an earlier bind; any exception while
                            // doing so lands in the catch below, which selects HIGHEST.
                            Camera currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            CameraInfo cameraInfo = currentCamera.getCameraInfo();

                            final Quality quality = Quality.UHD;

                            if (!QualitySelector.isQualitySupported(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = QualitySelector.from(quality);
                            break;
                        }

                        case 2:
                        {
                            Camera currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            CameraInfo cameraInfo = currentCamera.getCameraInfo();

                            final Quality quality = Quality.FHD;

                            if (!QualitySelector.isQualitySupported(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = QualitySelector.from(quality);
                            break;
                        }

                        case 3:
                        {
                            Camera currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            CameraInfo cameraInfo = currentCamera.getCameraInfo();

                            final Quality quality = Quality.HD;

                            if (!QualitySelector.isQualitySupported(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = QualitySelector.from(quality);
                            break;
                        }

                        case 4:
                        {
                            Camera currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            CameraInfo cameraInfo = currentCamera.getCameraInfo();

                            final Quality quality = Quality.SD;

                            if (!QualitySelector.isQualitySupported(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = QualitySelector.from(quality);
                            break;
                        }

                        case 5:
                        {
                            // LOWEST and HIGHEST skip the support check and are set directly.
                            qualitySelector = QualitySelector.from(Quality.LOWEST);
                            break;
                        }

                        default:
                        {
                            qualitySelector = QualitySelector.from(Quality.HIGHEST);
                            break;
                        }
                    }

                    // Reached only after a successful case; an early exit from the labeled block
                    // jumps past this line to the build step.
                    builder.setQualitySelector(qualitySelector);

                }
                catch (Exception e)
                {
                    // Falls back to the default quality when the preferred one could not be applied.
                    Log.wtf("logkey", Log.getStackTraceString(e));
                    final QualitySelector qualitySelector = QualitySelector.from(Quality.HIGHEST);
                    builder.setQualitySelector(qualitySelector);
                }
            }

            // Built after the quality step, so the recorder carries the selector that step set, or
            // none at all.
            final Recorder recorder = builder.build();

            // Assigned before binding because the bind call below reads the use case from this
            // field.
            CaptureControl.recording = VideoCapture.withOutput(recorder);

            try
            {
                // Clears every use case from the provider first, so only the preview and video
                // capture built in this run stay bound.
                cameraProvider.unbindAll();
                int containerHeight = AppState.containerHeight;

                final Camera boundCamera = cameraProvider.bindToLifecycle(activity, AppState.LensSelector.of(isFrontCamera), preview,
                        CaptureControl.recording);

                // Stored before the torch step; the callback step reads the camera back from this
                // field.
                CaptureControl.boundCamera = boundCamera;
                if (bindMode == 0)
                {
                    // enableTorch returns a future that is not awaited, so a torch failure is not
                    // seen here.
                    CameraControl cameraControl = boundCamera.getCameraControl();
                    if (cameraControl != null)
                        cameraControl.enableTorch(false);
                }
                else
                {
                    CameraControl cameraControl = boundCamera.getCameraControl();
                    if (cameraControl != null)
                        cameraControl.enableTorch(true);
                }
                Camera cam = CaptureControl.boundCamera;
                ca.e_2.b(cam);
                // Called only after a successful bind; a binding failure skips it.
                CaptureControl.Companion.onCameraBound(activity, cam);

            }
            catch (Exception e)
            {
                // Binding failures, for example no camera matching the lens selector, are logged
                // and swallowed, and the previous value of CaptureControl.boundCamera is kept.
                Log.e("TAG", "Use case binding failed", e);
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only stores the request; each call to run() rebuilds the preview, recorder and bindings from
     * scratch.
     */
    public CameraBindTask(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, MainActivity activity, boolean isFrontCamera, int bindMode)
    {
        this.cameraProviderFuture = cameraProviderFuture;
        this.activity = activity;
        this.isFrontCamera = isFrontCamera;
        this.bindMode = bindMode;
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
