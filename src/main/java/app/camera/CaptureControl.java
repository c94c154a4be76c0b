/*
 * Holds the camera screen's CameraX state in static fields, plus static actions that start photo
 * or video mode, take photos, toggle recording and restyle the zoom buttons. startCamera and
 * startVideoCamera take a snapshot of saved preferences and defer binding to tasks that run on the
 * main executor once the camera provider is ready. onCameraBound then attaches zoom, pinch and the
 * saved exposure to the bound camera. takePhoto and toggleRecording write into MediaStore under
 * DCIM/OS16Camera through the ImageCapture and VideoCapture fields, and do nothing while those are
 * null. Recording state lives in activeRecording, handler and savingDialog, which DeferredTask
 * also reads.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.business_logic.BoundingBoxView;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.core.content.PermissionChecker;

import com.google.common.util.concurrent.ListenableFuture;

import compat.ContextExecutors;

import viewbinding.CameraScreenBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Everything here is static, so one set of camera objects is shared by whichever MainActivity is
 * current. A new bind or recording replaces the previous values rather than keeping one set per
 * screen.
 */
public final class CaptureControl {

    /**
     * Holds the last bound Camera; onCameraBound takes its Camera as a parameter rather than
     * reading this field.
     */
    public static Camera boundCamera;
    /**
     * The ImageCapture use case that takePhoto shoots with.
     */
    public static ImageCapture camera;
    public static ImageAnalysis imageAnalysis;

    /**
     * The bound VideoCapture. While it is null, toggleRecording returns at once in both
     * directions, so a running recording is not stopped either.
     */
    public static VideoCapture<Recorder> recording;

    /**
     * Acts as the start/stop toggle: when it is non-null, the next toggleRecording call stops this
     * recording.
     */
    public static Recording activeRecording;
    /**
     * Replaced on every recording start; DeferredTask dismisses whichever dialog is current when
     * it runs.
     */
    public static Dialog savingDialog;
    /**
     * A fresh Handler is made on each recording start, and stopping clears everything pending on
     * it.
     */
    public static Handler handler;

    /**
     * This is a single thread, so submitted tasks run one at a time in submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The same folder is targeted through relative_path on API 29 and later.
     */
    public static File outputDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "OS16Camera"
    );

    /** The capture actions, also reached through these instances. */
    public static final CaptureActions actions = new CaptureActions();
    /**
     * A second name for the same instance. The methods are static, so neither reference is needed
     * to call them.
     */
    public static final CaptureActions Companion = actions;

    /**
     * Static camera-screen actions. They change views through MainActivity's bindings, so Android
     * requires them to run on the main thread.
     */
    public static final class CaptureActions {

        /**
         * Takes a snapshot of eight saved options and hands them to CameraModeBindTask, which runs
         * once the provider is ready. The method returns before any use case is bound.
         */
        @SuppressLint("RestrictedApi")
        public static void startCamera(MainActivity activity) {
            // This is cleared first so that nothing uses the previous binding while the new one is
            // being set up.
            CaptureControl.boundCamera = null;
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            // The overlay is hidden before setup starts.
            MainActivity.ActivityBindings.getBinding().overlayView.setVisibility(View.GONE);
            SharedPreferences prefs = DashboardActivity.prefs;
            // Preferences are read once here and passed by value, so changes made before the
            // provider future completes do not affect this setup.
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            // With nothing saved, these reads give not front, 4:3 on, flash mode 0 and every
            // effect off, which is what a fresh install binds.
            boolean is4Ratio3 = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true);
            int flashMode = DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0);
            boolean isBokeh = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isBokeh", false);
            boolean isNight = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isNight", false);
            boolean isHdr = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isHdr", false);
            boolean isBeauty = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isBeauty", false);
            boolean isOCR = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isOCR", false);
            // These lines log at error level under "logKey", with a capital K unlike the ad code's
            // "logkey". A log filter must match that spelling.
            Log.e("logKey", "isFront " + isFront);
            Log.e("logKey", "is4Ratio3 " + is4Ratio3);
            Log.e("logKey", "flashMode " + flashMode);
            Log.e("logKey", "isBokeh " + isBokeh);
            Log.e("logKey", "isNight " + isNight);
            Log.e("logKey", "isHdr " + isHdr);
            Log.e("logKey", "isBeauty " + isBeauty);
            Log.e("logKey", "isOCR " + isOCR);
            // ProcessCameraProvider is process-wide, so both start methods reach the same
            // provider, each through its own future.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
            // The setup runs on the main executor only after the camera provider future completes.
            // Until then, boundCamera stays null.
            future.addListener(new CameraModeBindTask(future, isBokeh, isNight, activity, isFront, isHdr, isBeauty, isOCR,
                    is4Ratio3, flashMode), ContextExecutors.getMainExecutor(activity));
        }

        /**
         * Video setup reads only isFront and flashMode, so the aspect ratio and effects saved for
         * photo mode never reach CameraBindTask. Unlike startCamera, it does not clear boundCamera
         * first.
         */
        public static void startVideoCamera(MainActivity activity) {
            Log.e("logKey", "startVideoCamera");
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            BoundingBoxView boxView = MainActivity.ActivityBindings.getBinding().boundingBoxView;
            // This clears any box overlay left from photo analysis before switching to video.
            // invalidate redraws the view empty.
            boxView.paint.reset();
            boxView.rect = null;
            boxView.invalidate();
            // initPaint runs after reset, so whatever it sets on paint is kept for the next draw.
            boxView.initPaint();
            MainActivity.ActivityBindings.getBinding().overlayView.setVisibility(View.GONE);
            SharedPreferences prefs = DashboardActivity.prefs;
            // The defaults match startCamera's: not front, and flash mode 0.
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            int flashMode = DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0);
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
            future.addListener(new CameraBindTask(future, activity, isFront, flashMode),
                    ContextExecutors.getMainExecutor(activity));
        }

        /**
         * This does nothing when no ImageCapture use case is bound.
         */
        public static void takePhoto(MainActivity activity) {
            ImageCapture capture = CaptureControl.camera;
            if (capture == null) {
                return;
            }
            // Two photos taken in the same second get the same display name.
            String name = new SimpleDateFormat("HH_mm_ss", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
            // "_display_name", "mime_type" and "relative_path" are the literal MediaStore column
            // names behind DISPLAY_NAME, MIME_TYPE and RELATIVE_PATH.
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("mime_type", "image/jpeg");
            // This must match outputDir's DCIM/OS16Camera folder so photos, videos and file-based
            // output land together.
            if (Build.VERSION.SDK_INT > 28) {
                values.put("relative_path", "DCIM/OS16Camera");
            }
            ContentResolver contentResolver = activity.getContentResolver();
            // The row goes into the external images collection. ImageCapture writes the JPEG into
            // it and reports to PhotoCaptureCallback on the main thread.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // PhotoCaptureCallback gets the same name string that was written into the row, for
            // example "14_05_09".
            capture.takePicture(new ImageCapture.OutputFileOptions.Builder(contentResolver, uri, values).build(),
                    ContextExecutors.getMainExecutor(activity), new PhotoCaptureCallback(name, activity));
        }

        /**
         * Starts a recording when activeRecording is null and stops it otherwise; isVideo and
         * isFront are only passed on to the listener.
         */
        public static void toggleRecording(MainActivity activity, CameraScreenBinding binding, boolean isVideo, boolean isFront) {
            VideoCapture<Recorder> recording2 = CaptureControl.recording;
            if (recording2 == null) return;
            Recording active = CaptureControl.activeRecording;
            // A running recording is stopped instead of starting a new one.
            if (active != null) {
                // stop() only asks the recording to end; its finalize event arrives later at the
                // VideoRecordListener that was given to start.
                active.stop();
                binding.actionLabel.setText("00:00:00");
                Handler handler = CaptureControl.handler;
                // A null token removes every pending callback and message on this handler,
                // whatever posted it.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                // Cleared at once, so the very next call takes the start branch, even before the
                // old file is finalized.
                CaptureControl.activeRecording = null;
                Log.e("logkey", "stopRec");
                return;
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            CaptureControl.handler = new Handler();
            final int initialParams = AppState.timerValue;
            // Set before pending.start is called, so it is stamped slightly ahead of the recording
            // itself.
            AppState.startTime = System.currentTimeMillis();
            // This method only builds the dialog and never calls show(); DeferredTask dismisses
            // it.
            CaptureControl.savingDialog = new Dialog(activity);
            // Inflated with a null parent, so inflate does not apply the layout root's own layout_
            // size attributes.
            View view = activity.getLayoutInflater().inflate(R.layout.dialoge_saving, null);
            Dialog dialoge = CaptureControl.savingDialog;
            int code = 0;
            if (dialoge != null) {
                Window window = dialoge.getWindow();
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                // visible.
                if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialoge = CaptureControl.savingDialog;
            // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView below,
            // because window features cannot be requested after content is added.
            if (dialoge != null) dialoge.requestWindowFeature(1);
            dialoge = CaptureControl.savingDialog;
            // With both set to false, neither back nor a touch outside closes it; only a dismiss()
            // call does.
            if (dialoge != null) dialoge.setCancelable(false);
            dialoge = CaptureControl.savingDialog;
            if (dialoge != null) dialoge.setCanceledOnTouchOutside(false);
            dialoge = CaptureControl.savingDialog;
            if (dialoge != null) dialoge.setContentView(view);
            // HH_mm_ss turns 14:05:09 into "14_05_09". Two recordings started in the same second
            // share a display name.
            SimpleDateFormat name = new SimpleDateFormat("HH_mm_ss", Locale.US);
            Long now = Long.valueOf(System.currentTimeMillis());
            String string = name.format(now);
            // The same columns as takePhoto's row, with video/mp4 as the type.
            ContentValues o = new ContentValues();
            o.put("_display_name", string);
            o.put("mime_type", "video/mp4");
            // relative_path is a MediaStore column only from API 29, so older releases omit it and
            // keep the default location.
            if (Build.VERSION.SDK_INT > 28) o.put("relative_path", "DCIM/OS16Camera");

            ContentResolver contentResolver = activity.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // CameraX inserts the row into the external video collection with these values and
            // writes the video into it.
            MediaStoreOutputOptions output = new MediaStoreOutputOptions.Builder(contentResolver, uri).setContentValues(o).build();
            // Audio has to be decided on the PendingRecording, because its settings are fixed once
            // start() is called.
            PendingRecording pending = recording2.getOutput().prepareRecording(activity, output);
            // Audio is enabled only when RECORD_AUDIO is granted (0 is PERMISSION_GRANTED, -1 is
            // DENIED). When it is granted, a recorder whose audio settings have zero channels
            // fails the state check instead of recording without sound.
            if (PermissionChecker.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                pending.withAudioEnabled();
            }
            Executor mainExecutor = ContextExecutors.getMainExecutor(activity);
            // active is always null here, because the non-null case returned above.
            VideoRecordListener listener = new VideoRecordListener(binding, activity, isVideo, string, isFront, active);
            // start() returns at once with the Recording. Its events arrive on the main executor,
            // so the listener can update views directly.
            CaptureControl.activeRecording = pending.start(mainExecutor, listener);
        }

        /**
         * This mirrors selectNormalZoom with the roles swapped, so both must change together. Text
         * sizes are in sp, while LayoutParams sizes are raw pixels.
         */
        public static void selectWideZoom(Context context) {
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextColor(context.getResources().getColor(R.color.golden));
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextColor(context.getResources().getColor(R.color.white));
            // Only the chosen label carries the x: selecting wide shows "0.5x" and "1", and
            // selecting normal shows "0.5" and "1x".
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setText("1");
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setText("0.5x");
            float selectedTextSize = 12;
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextSize(selectedTextSize);
            float otherTextSize = 10;
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextSize(otherTextSize);
            ViewGroup.LayoutParams wideZoomParams = MainActivity.ActivityBindings.getBinding().wideZoomButton.getLayoutParams();
            ViewGroup.LayoutParams normalZoomParams = MainActivity.ActivityBindings.getBinding().normalZoomButton.getLayoutParams();
            // With wide selected, the wide button is 94 by 94 and the normal one 68 by 68. The
            // params are edited in place, so the sizes take effect at the next layout pass.
            wideZoomParams.width = 94;
            wideZoomParams.height = 94;
            normalZoomParams.width = 68;
            normalZoomParams.height = 68;
        }

        /**
         * Selects the 1x button with the same steps as selectWideZoom, wide and normal swapped, so
         * normal becomes 94 by 94 and wide 68 by 68.
         */
        public static void selectNormalZoom(Context context) {
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextColor(context.getResources().getColor(R.color.golden));
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextColor(context.getResources().getColor(R.color.white));
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setText("0.5");
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setText("1x");
            float selectedTextSize = 12;
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextSize(selectedTextSize);
            float otherTextSize = 10;
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextSize(otherTextSize);
            ViewGroup.LayoutParams wideZoomParams = MainActivity.ActivityBindings.getBinding().wideZoomButton.getLayoutParams();
            ViewGroup.LayoutParams normalZoomParams = MainActivity.ActivityBindings.getBinding().normalZoomButton.getLayoutParams();
            wideZoomParams.width = 68;
            wideZoomParams.height = 68;
            normalZoomParams.width = 94;
            normalZoomParams.height = 94;
        }

        /**
         * Wires zoom and gestures to a newly bound camera and restores the saved exposure. The
         * listeners keep this camera's CameraControl, so after another bind they act on the old
         * control until this runs again.
         */
        @SuppressLint("ClickableViewAccessibility")
        public static void onCameraBound(MainActivity activity, Camera boundCamera) {
            CameraControl control = boundCamera.getCameraControl();
            ZoomScaleListener pinchListener = new ZoomScaleListener(boundCamera, control, activity);
            // Zoom starts at 1.2 before the zoom buttons or the pinch gesture change it.
            control.setZoomRatio(1.2F);
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            // Both zoom buttons get listeners holding this control, the activity and mode 0; any
            // earlier listener on them is replaced.
            MainActivity.ActivityBindings.getBinding().wideZoomButton.setOnClickListener(new GalleryClickListener(control, activity, 0));
            MainActivity.ActivityBindings.getBinding().normalZoomButton.setOnClickListener(new FeedbackClickListener(control, activity, 0));
            // The detector forwards pinch scaling to ZoomScaleListener, which was built above with
            // the camera and its control.
            ScaleGestureDetector detector = new ScaleGestureDetector(activity, pinchListener);
            // One touch listener receives the scale detector, so pinch and other touches on the
            // preview share a single handler.
            MainActivity.ActivityBindings.getBinding().previewContainer.setOnTouchListener(
                    new GestureTouchListener(control, activity, new PanelToggleListener(), detector));
            // A second getCameraControl call on the same camera, used only for the exposure step.
            CameraControl exposureControl = boundCamera.getCameraControl();
            SharedPreferences prefs = DashboardActivity.prefs;
            // The exposure index comes from the saved "vExp" value and defaults to 0.
            exposureControl.setExposureCompensationIndex(DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("vExp", 0));
        }
    }
}
