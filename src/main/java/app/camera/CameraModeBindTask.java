/*
 * Rebinds the camera for still capture in one of several photo modes. It waits for the provider
 * and builds a preview on the screen's preview view. It also builds an ImageAnalysis that feeds
 * frames to TextImageAnalyzer with an OcrResultListener, and an ImageCapture whose flash mode and
 * target aspect ratio come from the fields. The preview container is resized according to
 * fullScreen. After unbinding everything, exactly one path runs: a delayed bokeh bind, or a night,
 * HDR or beauty extension with a plain fallback, or a plain bind. A final check binds plainly if
 * no camera is recorded, then CaptureControl.Companion.onCameraBound receives the camera.
 */
package app.camera;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

import viewbinding.CameraScreenBinding;

public final class CameraModeBindTask implements Runnable
{

    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    /**
     * Checked first: when set, the night, HDR and beauty flags are ignored for this run.
     */
    public final boolean useBokeh;

    /**
     * Takes effect only when useBokeh is false.
     */
    public final boolean isNightMode;

    public final MainActivity activity;

    public final boolean isFrontCamera;

    /**
     * Takes effect only when neither bokeh nor night is requested.
     */
    public final boolean isHdr;

    /**
     * Takes effect only when bokeh, night and HDR are all off.
     */
    public final boolean isBeauty;

    /**
     * Adds the analysis use case to the binding, but only on the plain path with every mode flag
     * off.
     */
    public final boolean useImageAnalysis;

    /**
     * Picks the capture target aspect ratio and whether the preview container gets
     * AppState.containerHeight or a height of 0.
     */
    public final boolean fullScreen;

    /**
     * Selects the flash mode given to the capture builder in run(); values outside 0 to 2 leave
     * the builder's default.
     */
    public final int aspectRatio;

    @Override
    public final void run()
    {
        try
        {
            final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = this.cameraProviderFuture;
            final boolean useBokeh = this.useBokeh;
            final boolean isNightMode = this.isNightMode;
            final MainActivity activity = this.activity;
            final boolean isFrontCamera = this.isFrontCamera;
            final boolean isHdr = this.isHdr;
            final boolean isBeauty = this.isBeauty;
            final boolean useImageAnalysis = this.useImageAnalysis;
            final boolean fullScreen = this.fullScreen;
            final int aspectRatio = this.aspectRatio;
            Camera boundCamera;

            ca.e_2.e(cameraProviderFuture, "$cameraProviderFuture");
            ca.e_2.e(activity, "$activity");
            // Blocks until the provider is ready; a failure here is rethrown through the outer
            // catch, not logged by the inner one.
            Object providerResult = cameraProviderFuture.get();
            ca.e_2.d(providerResult, "cameraProviderFuture.get()");
            final ProcessCameraProvider processCameraProvider =
                    (ProcessCameraProvider) providerResult;
            final Preview preview = new Preview.Builder().build();
            CameraScreenBinding binding = MainActivity.viewBinding;
            preview.setSurfaceProvider(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());
            ImageCapture previousCapture = CaptureControl.camera;

            // The analyzer is attached and CaptureControl.imageAnalysis is replaced on every run,
            // even when the analysis use case will not be bound.
            final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

            TextImageAnalyzer imageAnalyzer = new TextImageAnalyzer(new OcrResultListener(activity));

            imageAnalysis.setAnalyzer(CaptureControl.executor, imageAnalyzer);

            CaptureControl.imageAnalysis = imageAnalysis;

            ImageCapture.Builder imageBuilder2;
            imageBuilder2 = new ImageCapture.Builder();
            ViewGroup.LayoutParams layoutParams;

            // Mutating the params object alone does not request a new layout; the setLayoutParams
            // call after both branches applies the new height.
            if (fullScreen)
            {
                imageBuilder2.setTargetAspectRatio(0);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = AppState.containerHeight;
            }
            else
            {
                imageBuilder2.setTargetAspectRatio(1);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = 0;
            }
            MainActivity.MainCompanion.getBinding().previewContainer.setLayoutParams(layoutParams);

            // Values 0, 1 and 2 map to flash modes 2, 0 and 1; any other value leaves the flash
            // mode unset.
            switch (aspectRatio)
            {
                case 0:
                    imageBuilder2.setFlashMode(2);
                    break;
                case 1:
                    imageBuilder2.setFlashMode(0);
                    break;
                case 2:
                    imageBuilder2.setFlashMode(1);
                    break;
            }

            // Stored before binding because every binding path below passes CaptureControl.camera
            // as the capture use case.
            CaptureControl.camera = imageBuilder2.build();


            try
            {

                // Runs for every path, including bokeh, whose actual bind is deferred, so after
                // this nothing is bound until a later step binds.
                processCameraProvider.unbindAll();

                if (useBokeh)
                {
                    // The no-argument Handler uses the calling thread's Looper, so this thread
                    // must have one; BokehBindRunnable runs on it 500 ms later.
                    Handler handler = new Handler();

                    BokehBindRunnable bokehBind = new BokehBindRunnable(activity, processCameraProvider, isFrontCamera, preview);

                    // Nothing in this branch assigns CaptureControl.boundCamera, so the null check
                    // below sees whatever an earlier bind left there.
                    handler.postDelayed(bokehBind, 500L);
                }
                else if (isNightMode)
                {
                    Log.e("logKey", "reached in night");

                    // Blocks until the extensions manager is ready; a failure here is caught by
                    // the inner catch, which skips onCameraBound.
                    final ExtensionsManager extensionManager =
                            (ExtensionsManager) ExtensionsManager.getInstanceAsync(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    // Extension mode 3 is tried for the chosen lens; when it is unavailable the
                    // same preview and capture are bound with the plain selector, so the camera
                    // still starts.
                    if (extensionManager.isExtensionAvailable(AppState.LensSelector.of(isFrontCamera), 3))
                    {
                        CameraSelector cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        cameraSelector = extensionManager.getExtensionEnabledCameraSelector(cameraSelector, 3);
                        Log.e("logkey", "NIGHT is ON");
                        boundCamera = processCameraProvider.bindToLifecycle(activity, cameraSelector, preview, CaptureControl.camera);
                    }
                    else
                    {
                        Log.e("logkey", "NIGHT not found");
                        boundCamera = processCameraProvider.bindToLifecycle(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera
                        );
                    }
                    CaptureControl.boundCamera = boundCamera;
                }
                else if (isHdr)
                {
                    Log.e("logKey", "reached in hdr");
                    final ExtensionsManager extensionManager =
                            (ExtensionsManager) ExtensionsManager.getInstanceAsync(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    String status;
                    // Same pattern as the night path with extension mode 2, except the result goes
                    // straight into CaptureControl.boundCamera.
                    if (extensionManager.isExtensionAvailable(AppState.LensSelector.of(isFrontCamera), 2))
                    {
                        CameraSelector cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        cameraSelector = extensionManager.getExtensionEnabledCameraSelector(cameraSelector, 2);
                        CaptureControl.boundCamera = processCameraProvider.bindToLifecycle(activity, cameraSelector, preview, CaptureControl.camera);
                        status = "HDR is ON";
                    }
                    else
                    {
                        CaptureControl.boundCamera = processCameraProvider.bindToLifecycle(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera
                        );
                        status = "HDR Not found";
                    }
                    Log.e("logkey", status);
                }
                else if (isBeauty)
                {
                    Log.e("logKey", "reached in beauty");
                    final ExtensionsManager extensionManager =
                            (ExtensionsManager) ExtensionsManager.getInstanceAsync(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    String status;
                    // Same pattern again with extension mode 4.
                    if (extensionManager.isExtensionAvailable(AppState.LensSelector.of(isFrontCamera), 4))
                    {
                        CameraSelector cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        cameraSelector = extensionManager.getExtensionEnabledCameraSelector(cameraSelector, 4);
                        CaptureControl.boundCamera = processCameraProvider.bindToLifecycle(activity, cameraSelector, preview, CaptureControl.camera);
                        status = "BEAUTY is ON";
                    }
                    else
                    {
                        CaptureControl.boundCamera = processCameraProvider.bindToLifecycle(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera
                        );
                        status = "BEAUTY Not found";
                    }
                    Log.e("logkey", status);
                }


                else
                {
                    Log.e("logKey", "reached in else");

                    // Only this path can bind the analysis use case; the extension paths bind
                    // preview and capture alone.
                    if (useImageAnalysis)
                    {
                        int containerHeight = AppState.containerHeight;
                        boundCamera = processCameraProvider.bindToLifecycle(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera,
                                CaptureControl.imageAnalysis
                        );
                    }
                    else
                    {
                        int containerHeight = AppState.containerHeight;
                        boundCamera = processCameraProvider.bindToLifecycle(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera
                        );
                    }
                    CaptureControl.boundCamera = boundCamera;
                }

                StringBuilder cameraLog = new StringBuilder().append("cam ");

                // Walks to the current camera state for the log line, stopping at the first null;
                // getValue() itself may be null before any state is published, giving a line like
                // "cam null".
                Camera currentCamera = CaptureControl.boundCamera;
                CameraState cameraStateValue;
                if (currentCamera == null)
                {
                    cameraStateValue = null;
                }
                else
                {
                    CameraInfo cameraInfo = currentCamera.getCameraInfo();
                    if (cameraInfo == null)
                    {
                        cameraStateValue = null;
                    }
                    else
                    {
                        LiveData<CameraState> cameraState = cameraInfo.getCameraState();
                        if (cameraState == null)
                        {
                            cameraStateValue = null;
                        }
                        else
                        {
                            cameraStateValue = cameraState.getValue();
                        }
                    }
                }

                Log.e("logKey", cameraLog.append(cameraStateValue).toString());
                // Fallback for when no camera is recorded, for example on the bokeh path with no
                // earlier bind; it binds preview and capture only.
                if (CaptureControl.boundCamera == null)
                {
                    int containerHeight = AppState.containerHeight;
                    boundCamera = processCameraProvider.bindToLifecycle(
                            activity,
                            AppState.LensSelector.of(isFrontCamera),
                            preview,
                            CaptureControl.camera
                    );
                    CaptureControl.boundCamera = boundCamera;
                }

                final Camera boundCam = CaptureControl.boundCamera;
                ca.e_2.b(boundCam);
                // Called once per successful run with whatever CaptureControl.boundCamera holds at
                // this point.
                CaptureControl.Companion.onCameraBound(activity, boundCam);

            }
            catch (Exception e)
            {
                // Bind and extension failures are logged and swallowed; onCameraBound is skipped
                // for that run.
                Log.e("TAG", "Use case binding failed", e);
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Only stores the arguments; every call to run() rebuilds all use cases and rebinds.
     */
    public CameraModeBindTask(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, boolean useBokeh, boolean isNightMode, MainActivity activity,
            boolean isFrontCamera, boolean isHdr, boolean isBeauty, boolean useImageAnalysis, boolean fullScreen,
            int aspectRatio)
    {
        this.cameraProviderFuture = cameraProviderFuture;
        this.useBokeh = useBokeh;
        this.isNightMode = isNightMode;
        this.activity = activity;
        this.isFrontCamera = isFrontCamera;
        this.isHdr = isHdr;
        this.isBeauty = isBeauty;
        this.useImageAnalysis = useImageAnalysis;
        this.fullScreen = fullScreen;
        this.aspectRatio = aspectRatio;
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
