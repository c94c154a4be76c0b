package app.camera;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.camera.extensions.ExtensionsManager;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import app.camera.runtime.c0_2;

import state.AppState;

import viewbinding.CameraScreenBinding;

/**
 * Rebinds the camera for one mode; flags are checked in the order bokeh, night, HDR, beauty, and
 * only the first true one applies.
 */
public final class CameraModeBindTask implements Runnable
{

    public final v6.a_2 cameraProviderFuture;

    public final boolean useBokeh;

    public final boolean isNightMode;

    public final MainActivity activity;

    public final boolean isFrontCamera;

    public final boolean isHdr;

    public final boolean isBeauty;

    public final boolean useImageAnalysis;

    public final boolean fullScreen;

    public final int aspectRatio;

    @Override
    public final void run()
    {
        try
        {
            final v6.a_2 cameraProviderFuture = this.cameraProviderFuture;
            final boolean useBokeh = this.useBokeh;
            final boolean isNightMode = this.isNightMode;
            final MainActivity activity = this.activity;
            final boolean isFrontCamera = this.isFrontCamera;
            final boolean isHdr = this.isHdr;
            final boolean isBeauty = this.isBeauty;
            final boolean useImageAnalysis = this.useImageAnalysis;
            final boolean fullScreen = this.fullScreen;
            final int aspectRatio = this.aspectRatio;
            x.h_2 boundCamera;

            ca.e_2.e(cameraProviderFuture, "$cameraProviderFuture");
            ca.e_2.e(activity, "$activity");
            Object providerResult = cameraProviderFuture.get();
            ca.e_2.d(providerResult, "cameraProviderFuture.get()");
            final androidx.camera.lifecycle.c_2 processCameraProvider =
                    (androidx.camera.lifecycle.c_2) providerResult;
            final androidx.camera.core.o_2 preview = new androidx.camera.core.o_2.b_2().c();
            CameraScreenBinding binding = MainActivity.viewBinding;
            preview.D(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());
            androidx.camera.core.h_2 previousCapture = CaptureControl.camera;

            // The text analyzer is built and stored in CaptureControl.imageAnalysis on every run,
            // though only the final branch with useImageAnalysis binds it.
            final androidx.camera.core.e_2 imageAnalysis = new androidx.camera.core.e_2.c_2().c();

            TextImageAnalyzer imageAnalyzer = new TextImageAnalyzer(new OcrResultListener(activity));

            imageAnalysis.B(CaptureControl.executor, imageAnalyzer);

            CaptureControl.imageAnalysis = imageAnalysis;

            androidx.camera.core.h_2.f_2 imageBuilder2;
            imageBuilder2 = new androidx.camera.core.h_2.f_2();
            ViewGroup.LayoutParams layoutParams;

            // Same container sizing as ImageCaptureBindTask: full containerHeight or 0 px.
            if (fullScreen)
            {
                imageBuilder2.f(0);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = AppState.containerHeight;
            }
            else
            {
                imageBuilder2.f(1);
                layoutParams = MainActivity.MainCompanion.getBinding().previewContainer.getLayoutParams();
                layoutParams.height = 0;
            }
            MainActivity.MainCompanion.getBinding().previewContainer.setLayoutParams(layoutParams);

            // Values outside 0..2 leave the builder default.
            switch (aspectRatio)
            {
                case 0:
                    imageBuilder2.e(2);
                    break;
                case 1:
                    imageBuilder2.e(0);
                    break;
                case 2:
                    imageBuilder2.e(1);
                    break;
            }

            // Replaced before binding, so it changes even when binding fails.
            CaptureControl.camera = imageBuilder2.c();


            try
            {

                // Runs before every branch; any exception from here on is only logged, leaving
                // CaptureControl.boundCamera as it was.
                processCameraProvider.c();

                if (useBokeh)
                {
                    // new Handler() takes the calling thread's Looper and throws if that thread
                    // has none.
                    Handler handler = new Handler();

                    BokehBindRunnable bokehBind = new BokehBindRunnable(activity, processCameraProvider, isFrontCamera, preview);

                    // The bokeh bind happens 500 ms later, so CaptureControl.boundCamera read
                    // below still holds the earlier value, or null.
                    handler.postDelayed(bokehBind, 500L);
                }
                else if (isNightMode)
                {
                    Log.e("logKey", "reached in night");

                    // A failure of this get() is caught by the catch below and only logged.
                    final ExtensionsManager extensionManager =
                            (ExtensionsManager) ExtensionsManager.b(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    // If extension mode 3 is unavailable, the camera is still bound with the plain
                    // selector, so the mode falls back to a normal bind.
                    if (extensionManager.d(AppState.LensSelector.of(isFrontCamera), 3))
                    {
                        final x.p_2 cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        extensionManager.a(cameraSelector, 3);
                        Log.e("logkey", "NIGHT is ON");
                        boundCamera = processCameraProvider.a(activity, cameraSelector, preview, CaptureControl.camera);
                    }
                    else
                    {
                        Log.e("logkey", "NIGHT not found");
                        boundCamera = processCameraProvider.a(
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
                            (ExtensionsManager) ExtensionsManager.b(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    String status;
                    // HDR falls back to a normal bind the same way; status only feeds the log.
                    if (extensionManager.d(AppState.LensSelector.of(isFrontCamera), 2))
                    {
                        final x.p_2 cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        extensionManager.a(cameraSelector, 2);
                        CaptureControl.boundCamera = processCameraProvider.a(activity, cameraSelector, preview, CaptureControl.camera);
                        status = "HDR is ON";
                    }
                    else
                    {
                        CaptureControl.boundCamera = processCameraProvider.a(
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
                            (ExtensionsManager) ExtensionsManager.b(activity, processCameraProvider).get();
                    int containerHeight = AppState.containerHeight;
                    String status;
                    // Beauty follows the same check-then-bind pattern with mode 4.
                    if (extensionManager.d(AppState.LensSelector.of(isFrontCamera), 4))
                    {
                        final x.p_2 cameraSelector = AppState.LensSelector.of(isFrontCamera);
                        extensionManager.a(cameraSelector, 4);
                        CaptureControl.boundCamera = processCameraProvider.a(activity, cameraSelector, preview, CaptureControl.camera);
                        status = "BEAUTY is ON";
                    }
                    else
                    {
                        CaptureControl.boundCamera = processCameraProvider.a(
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

                    // Only here is imageAnalysis bound alongside preview and capture.
                    if (useImageAnalysis)
                    {
                        int containerHeight = AppState.containerHeight;
                        boundCamera = processCameraProvider.a(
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
                        boundCamera = processCameraProvider.a(
                                activity,
                                AppState.LensSelector.of(isFrontCamera),
                                preview,
                                CaptureControl.camera
                        );
                    }
                    CaptureControl.boundCamera = boundCamera;
                }

                StringBuilder cameraLog = new StringBuilder().append("cam ");

                // Each link may be null; the log then reads "cam null".
                x.h_2 currentCamera = CaptureControl.boundCamera;
                x.q_2 cameraStateValue;
                if (currentCamera == null)
                {
                    cameraStateValue = null;
                }
                else
                {
                    x.n_2 cameraInfo = currentCamera.d();
                    if (cameraInfo == null)
                    {
                        cameraStateValue = null;
                    }
                    else
                    {
                        c0_2.a_2 cameraState = cameraInfo.b();
                        if (cameraState == null)
                        {
                            cameraStateValue = null;
                        }
                        else
                        {
                            cameraStateValue = (x.q_2) cameraState.d();
                        }
                    }
                }

                Log.e("logKey", cameraLog.append(cameraStateValue).toString());
                // Binds immediately when nothing is bound yet, as on a first bokeh request, before
                // the delayed bokeh runnable fires.
                if (CaptureControl.boundCamera == null)
                {
                    int containerHeight = AppState.containerHeight;
                    boundCamera = processCameraProvider.a(
                            activity,
                            AppState.LensSelector.of(isFrontCamera),
                            preview,
                            CaptureControl.camera
                    );
                    CaptureControl.boundCamera = boundCamera;
                }

                // onCameraBound receives whatever CaptureControl.boundCamera holds, which after a
                // bokeh request is either this fallback bind or the earlier camera.
                final x.h_2 boundCam = CaptureControl.boundCamera;
                ca.e_2.b(boundCam);
                CaptureControl.Companion.onCameraBound(activity, boundCam);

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

    public CameraModeBindTask(b0.b_2 cameraProviderFuture, boolean useBokeh, boolean isNightMode, MainActivity activity,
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
        // The erased cast rethrows the original throwable unchanged; this method never returns
        // normally.
        throw (T) thrown;
    }

}
