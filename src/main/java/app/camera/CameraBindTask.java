package app.camera;

import android.content.SharedPreferences;
import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import j0.b0_2;
import j0.g0_2;
import j0.q0_2;

import app.camera.runtime.h0_2;

import state.AppState;

import viewbinding.CameraScreenBinding;

import y.k1_2;
import y.y_2;

/**
 * Rebinds preview plus a video-recording use case for the chosen lens, with quality taken from the
 * vidQuality preference.
 */
public final class CameraBindTask implements Runnable
{

    public final v6.a_2 cameraProviderFuture;

    public final MainActivity activity;

    public final boolean isFrontCamera;

    public final int bindMode;

    @Override
    public final void run()
    {
        try
        {
            v6.a_2 cameraProviderFuture = this.cameraProviderFuture;
            final MainActivity activity = this.activity;
            boolean isFrontCamera = this.isFrontCamera;
            int bindMode = this.bindMode;

            ca.e_2.e(cameraProviderFuture, "$cameraProviderFuture");
            ca.e_2.e(activity, "$activity");
            // Anything thrown before the inner try, including from get(), escapes run() unchecked
            // through sneakyThrow.
            Object providerResult = cameraProviderFuture.get();
            ca.e_2.d(providerResult, "cameraProviderFuture.get()");
            final androidx.camera.lifecycle.c_2 cameraProvider =
                    (androidx.camera.lifecycle.c_2) providerResult;
            final androidx.camera.core.o_2 preview = new androidx.camera.core.o_2.b_2().c();
            CameraScreenBinding binding = MainActivity.viewBinding;
            preview.D(MainActivity.MainCompanion.getBinding().previewView.getSurfaceProvider());

            h0_2 executor = b0_2.X;

            j0.f_2.a_2 builder = j0.q_2.a();

            qualitySetup:
            {
                try
                {
                    SharedPreferences preferences = DashboardActivity.preferences;
                    j0.v_2 qualitySelector;
                    // A missing key reads as 0; 0 and any value outside 1..5 take the default
                    // branch.
                    int qualityId = DashboardActivity.DashboardCompanion.getPreferences().getInt("vidQuality", 0);

                    // An unsupported quality leaves the recorder without a quality selector.
                    switch (qualityId)
                    {
                        // Cases 1-4 check support against CaptureControl.boundCamera, which is the
                        // camera from the previous bind, not the one bound below.
                        case 1:
                        {
                            x.h_2 currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            y_2 cameraInfo = currentCamera.d();

                            final j0.i_2 quality = j0.u_2.d;

                            if (!j0.v_2.c(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = j0.v_2.a(quality);
                            break;
                        }

                        case 2:
                        {
                            x.h_2 currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            y_2 cameraInfo = currentCamera.d();

                            final j0.i_2 quality = j0.u_2.c;

                            if (!j0.v_2.c(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = j0.v_2.a(quality);
                            break;
                        }

                        case 3:
                        {
                            x.h_2 currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            y_2 cameraInfo = currentCamera.d();

                            final j0.i_2 quality = j0.u_2.b;

                            if (!j0.v_2.c(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = j0.v_2.a(quality);
                            break;
                        }

                        case 4:
                        {
                            x.h_2 currentCamera = CaptureControl.boundCamera;
                            ca.e_2.b(currentCamera);
                            y_2 cameraInfo = currentCamera.d();

                            final j0.i_2 quality = j0.u_2.a;

                            if (!j0.v_2.c(cameraInfo, quality))
                            {
                                break qualitySetup;
                            }
                            qualitySelector = j0.v_2.a(quality);
                            break;
                        }

                        // Case 5 applies its quality without any support check.
                        case 5:
                        {
                            qualitySelector = j0.v_2.a(j0.u_2.e);
                            break;
                        }

                        default:
                        {
                            qualitySelector = j0.v_2.a(j0.u_2.f);
                            break;
                        }
                    }

                    g0_2 qualityFallbackStrategy = new g0_2(qualitySelector, 0);

                    builder.a(qualityFallbackStrategy);

                }
                catch (Exception e)
                {
                    // Falls back to the default quality when the preferred one could not be applied.
                    Log.wtf("logkey", Log.getStackTraceString(e));
                    final j0.v_2 qualitySelector = j0.v_2.a(j0.u_2.f);
                    builder.a(new g0_2(qualitySelector, 0));
                }
            }

            final b0_2 recorder = new b0_2(builder.c(), executor, executor);

            androidx.camera.core.h_2 imageCapture = CaptureControl.camera;
            q0_2.c_2 videoCaptureDefaults = q0_2.t;
            q0_2.b_2 videoCaptureBuilder = new q0_2.b_2<>(recorder);
            // CaptureControl.recording is replaced before binding, so it holds the new use case
            // even if binding below fails.
            CaptureControl.recording = new q0_2<>(new k0.a_2<>(k1_2.E(videoCaptureBuilder.a)));

            // A binding failure is only logged; CaptureControl.boundCamera then keeps its earlier
            // value and onCameraBound is not called.
            try
            {
                cameraProvider.c();
                int containerHeight = AppState.containerHeight;

                final x.h_2 boundCamera = cameraProvider.a(activity, AppState.LensSelector.of(isFrontCamera), preview,
                        CaptureControl.recording);

                CaptureControl.boundCamera = boundCamera;
                // bindMode 0 passes false to c(); every other value passes true.
                if (bindMode == 0)
                {
                    x.j_2 cameraControl = boundCamera.a();
                    if (cameraControl != null)
                        cameraControl.c(false);
                }
                else
                {
                    x.j_2 cameraControl = boundCamera.a();
                    if (cameraControl != null)
                        cameraControl.c(true);
                }
                x.h_2 cam = CaptureControl.boundCamera;
                ca.e_2.b(cam);
                CaptureControl.Companion.onCameraBound(activity, cam);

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

    public CameraBindTask(b0.b_2 cameraProviderFuture, MainActivity activity, boolean isFrontCamera, int bindMode)
    {
        this.cameraProviderFuture = cameraProviderFuture;
        this.activity = activity;
        this.isFrontCamera = isFrontCamera;
        this.bindMode = bindMode;
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...), and this never returns.
        throw (T) thrown;
    }

}
