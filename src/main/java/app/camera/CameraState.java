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

import androidx.appcompat.widget.j1_2;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.business_logic.BoundingBoxView;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import state.AppState;

import async.ListenableResult;

import camerax.BoundCamera;
import camerax.CameraControls;
import camerax.CameraLogger;

import checks.Checks;

import compat.ContextExecutors;

import ctx.ContextUtils;

import tasks.IndexedTask;

import video.ActiveRecording;
import video.MediaSettings;
import video.MediaStoreOutput;
import video.MediaStoreSettings;
import video.RecordingSession;
import video.VideoRecorder;
import video.VideoUseCase;

import viewbinding.CameraScreenBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraState {

    public static BoundCamera boundCamera;
    public static ImageCapture camera;
    public static ImageAnalysis imageAnalysis;

    public static VideoUseCase<VideoRecorder> recording;

    public static ActiveRecording activeRecording;
    public static Dialog savingDialog;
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

    public static final class CaptureActions {

        @SuppressLint("RestrictedApi")
        public static void startCamera(MainActivity activity) {
            // This is cleared first so that nothing uses the previous binding while the new one is
            // being set up.
            CameraState.boundCamera = null;
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            // 8 is View.GONE. The overlay is hidden before setup starts.
            MainActivity.ActivityBindings.getBinding().overlayView.setVisibility(8);
            SharedPreferences prefs = DashboardActivity.prefs;
            // Preferences are read once here and passed by value, so changes made before the
            // provider future completes do not affect this setup.
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            boolean is4Ratio3 = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("is4Ratio3", true);
            int flashMode = DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0);
            boolean isBokeh = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isBokeh", false);
            boolean isNight = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isNight", false);
            boolean isHdr = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isHdr", false);
            boolean isBeauty = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isBeauty", false);
            boolean isOCR = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isOCR", false);
            Log.e("logKey", "isFront " + isFront);
            Log.e("logKey", "is4Ratio3 " + is4Ratio3);
            Log.e("logKey", "flashMode " + flashMode);
            Log.e("logKey", "isBokeh " + isBokeh);
            Log.e("logKey", "isNight " + isNight);
            Log.e("logKey", "isHdr " + isHdr);
            Log.e("logKey", "isBeauty " + isBeauty);
            Log.e("logKey", "isOCR " + isOCR);
            ListenableResult future = ProcessCameraProvider.getInstance(activity);
            // The setup runs on the main executor only after the camera provider future completes.
            // Until then, boundCamera stays null.
            future.addListener(new PhotoCameraSetup(future, isBokeh, isNight, activity, isFront, isHdr, isBeauty, isOCR,
                    is4Ratio3, flashMode), ContextExecutors.getMainExecutor(activity));
        }

        public static void startVideoCamera(MainActivity activity) {
            Log.e("logKey", "startVideoCamera");
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            BoundingBoxView boxView = MainActivity.ActivityBindings.getBinding().boundingBoxView;
            // This clears any box overlay left from photo analysis before switching to video.
            // invalidate redraws the view empty.
            boxView.boxPath.reset();
            boxView.detectedBox = null;
            boxView.invalidate();
            boxView.clearBoxes();
            MainActivity.ActivityBindings.getBinding().overlayView.setVisibility(8);
            SharedPreferences prefs = DashboardActivity.prefs;
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            int flashMode = DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("flashMode", 0);
            ListenableResult future = ProcessCameraProvider.getInstance(activity);
            future.addListener(new VideoCameraSetup(future, activity, isFront, flashMode),
                    ContextExecutors.getMainExecutor(activity));
        }

        /**
         * This does nothing when no ImageCapture use case is bound.
         */
        public static void takePhoto(MainActivity activity) {
            ImageCapture capture = CameraState.camera;
            if (capture == null) {
                return;
            }
            // Two photos taken in the same second get the same display name.
            String name = new SimpleDateFormat("HH_mm_ss", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("mime_type", "image/jpeg");
            // This must match outputDir's DCIM/OS16Camera folder so photos, videos and file-based
            // output land together.
            if (Build.VERSION.SDK_INT > 28) {
                values.put("relative_path", "DCIM/OS16Camera");
            }
            ContentResolver contentResolver = activity.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            capture.takePicture(new ImageCapture.OutputFileOptions(contentResolver, uri, values),
                    ContextExecutors.getMainExecutor(activity), new PhotoSavedCallback(name, activity));
        }

        public static void toggleRecording(MainActivity activity, CameraScreenBinding binding, boolean isVideo, boolean isFront) {
            VideoUseCase<VideoRecorder> recording2 = CameraState.recording;
            if (recording2 == null) return;
            ActiveRecording active = CameraState.activeRecording;
            VideoRecorder.RecordingEntry inProgressRecord = null;
            // A running recording is stopped instead of starting a new one.
            if (active != null) {
                active.stop();
                binding.actionLabel.setText("00:00:00");
                Handler handler = CameraState.handler;
                if (handler != null) handler.removeCallbacksAndMessages(null);
                CameraState.activeRecording = null;
                Log.e("logkey", "stopRec");
                return;
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            CameraState.handler = new Handler();
            final int initialParams = AppState.timerValue;
            AppState.startTime = System.currentTimeMillis();
            CameraState.savingDialog = new Dialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialoge_saving, null);
            Dialog dialoge = CameraState.savingDialog;
            int code = 0;
            if (dialoge != null) {
                Window window = dialoge.getWindow();
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                // visible.
                if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialoge = CameraState.savingDialog;
            // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView below,
            // because window features cannot be requested after content is added.
            if (dialoge != null) dialoge.requestWindowFeature(1);
            dialoge = CameraState.savingDialog;
            if (dialoge != null) dialoge.setCancelable(false);
            dialoge = CameraState.savingDialog;
            if (dialoge != null) dialoge.setCanceledOnTouchOutside(false);
            dialoge = CameraState.savingDialog;
            if (dialoge != null) dialoge.setContentView(view);
            // HH_mm_ss turns 14:05:09 into "14_05_09". Two recordings started in the same second
            // share a display name.
            SimpleDateFormat name = new SimpleDateFormat("HH_mm_ss", Locale.US);
            Long now = Long.valueOf(System.currentTimeMillis());
            String string = name.format(now);
            ContentValues o = new ContentValues();
            o.put("_display_name", string);
            o.put("mime_type", "video/mp4");
            // relative_path is a MediaStore column only from API 29, so older releases omit it and
            // keep the default location.
            if (Build.VERSION.SDK_INT > 28) o.put("relative_path", "DCIM/OS16Camera");

            ContentResolver contentResolver = activity.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            MediaStoreSettings.Builder builder = new MediaStoreSettings.Builder();
            builder.applyDefaults();
            Checks.checkNotNull(contentResolver, "Content resolver can't be null.");
            Checks.checkNotNull(uri, "Collection Uri can't be null.");
            builder.contentResolver = contentResolver;
            builder.collectionUri = uri;
            new ContentValues();
            builder.contentValues = o;
            MediaStoreOutput output = new MediaStoreOutput(builder.build());
            VideoRecorder recorder = recording2.getOutput();
            Context context = ContextUtils.getAppContext(activity);
            boolean audioEnabled;
            // Audio is enabled only when RECORD_AUDIO is granted (0 is PERMISSION_GRANTED, -1 is
            // DENIED). When it is granted, a recorder whose audio settings have zero channels
            // fails the state check instead of recording without sound.
            if (Checks.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                if (Checks.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == -1) {
                    throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
                }
                Checks.checkState("The Recorder this recording is associated to doesn't support audio.",
                        ((MediaSettings) VideoRecorder.getObservableValue(recorder.mediaSpec)).getAudioSettings().getChannelCount() != 0);
                audioEnabled = true;
            } else {
                audioEnabled = false;
            }
            Executor mainExecutor = ContextExecutors.getMainExecutor(activity);
            // active is always null here, because the non-null case returned above.
            VideoRecordListener listener = new VideoRecordListener(binding, activity, isVideo, string, isFront, active);
            Checks.checkNotNull(mainExecutor, "Listener Executor can't be null.");
            VideoRecorder.State state = VideoRecorder.State.PENDING_RECORDING;
            long id;
            IOException error;
            // Queue the new recording as pending unless another one is already pending or active.
            synchronized (recorder.lock) {
                // The id is bumped under the recorder lock, so every call gets a distinct id,
                // including calls that end up rejected or failed.
                id = recorder.recordingIdCounter + 1L;
                recorder.recordingIdCounter = id;
                // The cases match VideoRecorder.State by ordinal, so reordering that enum's
                // constants silently changes which states accept a new recording. States 0, 3, 6,
                // 7 and 8 accept a new pending session. States 1 and 2 already hold a pending one,
                // and 4 and 5 an active one.
                switch (recorder.state.ordinal()) {
                    case 0:
                    case 3:
                    case 6:
                    case 7:
                    case 8: {
                        if (recorder.state == VideoRecorder.State.IDLING) {
                            Checks.checkState("Expected recorder to be idle but a recording is either pending or in progress.",
                                    recorder.activeRecordingRecord == null && recorder.pendingRecordingRecord == null);
                        }
                        try {
                            RecordingSession session = new RecordingSession(output, mainExecutor, listener, audioEnabled, id);
                            session.initialize(context);
                            recorder.pendingRecordingRecord = session;
                            VideoRecorder.State current = recorder.state;
                            // Every accepting state moves to PENDING_RECORDING. Only IDLING and
                            // ERROR also queue a task on the recorder's sequential executor.
                            if (current == VideoRecorder.State.IDLING) {
                                recorder.setState(state);
                                recorder.sequentialExecutor.execute(new j1_2(recorder, 7));
                            } else if (current == VideoRecorder.State.ERROR) {
                                recorder.setState(state);
                                recorder.sequentialExecutor.execute(new IndexedTask(recorder, 8));
                            } else {
                                recorder.setState(state);
                            }
                            error = null;
                        } catch (IOException e2) {
                            error = e2;
                            code = 5;
                        }
                        break;
                    }
                    case 1:
                    case 2:
                        inProgressRecord = recorder.pendingRecordingRecord;
                        Objects.requireNonNull(inProgressRecord);
                        error = null;
                        break;
                    case 4:
                    case 5:
                        inProgressRecord = recorder.activeRecordingRecord;
                        error = null;
                        break;
                    default:
                        error = null;
                        break;
                }
            }
            // This throws outside the lock, after the id has already been consumed.
            if (inProgressRecord != null) {
                throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
            }
            ActiveRecording started;
            if (code != 0) {
                CameraLogger.log("Recorder", "Recording was started when the Recorder had encountered error " + error);
                recorder.finalizeRecording(new RecordingSession(output, mainExecutor, listener, audioEnabled, id), code);
                started = new ActiveRecording(recorder, id, output, true);
            } else {
                started = new ActiveRecording(recorder, id, output, false);
            }
            CameraState.activeRecording = started;
        }

        /**
         * This mirrors selectNormalZoom with the roles swapped, so both must change together. Text
         * sizes are in sp, while LayoutParams sizes are raw pixels.
         */
        public static void selectWideZoom(Context context) {
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextColor(context.getResources().getColor(R.color.golden));
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextColor(context.getResources().getColor(R.color.white));
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setText("1");
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setText("0.5x");
            float selectedTextSize = 12;
            MainActivity.ActivityBindings.getBinding().wideZoomLabel.setTextSize(selectedTextSize);
            float otherTextSize = 10;
            MainActivity.ActivityBindings.getBinding().normalZoomLabel.setTextSize(otherTextSize);
            ViewGroup.LayoutParams wideZoomParams = MainActivity.ActivityBindings.getBinding().wideZoomButton.getLayoutParams();
            ViewGroup.LayoutParams normalZoomParams = MainActivity.ActivityBindings.getBinding().normalZoomButton.getLayoutParams();
            wideZoomParams.width = 94;
            wideZoomParams.height = 94;
            normalZoomParams.width = 68;
            normalZoomParams.height = 68;
        }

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

        @SuppressLint("ClickableViewAccessibility")
        public static void setupCameraControls(MainActivity activity, BoundCamera boundCamera) {
            CameraControls control = boundCamera.getCameraControl();
            PinchZoomListener pinchListener = new PinchZoomListener(boundCamera, control, activity);
            // Zoom starts at 1.2 before the zoom buttons or the pinch gesture change it.
            control.setZoomRatio(1.2F);
            CameraScreenBinding screenBinding = MainActivity.screenBinding;
            MainActivity.ActivityBindings.getBinding().wideZoomButton.setOnClickListener(new WideZoomClickListener(control, activity, 0));
            MainActivity.ActivityBindings.getBinding().normalZoomButton.setOnClickListener(new NormalZoomClickListener(control, activity, 0));
            ScaleGestureDetector detector = new ScaleGestureDetector(activity, pinchListener);
            // One touch listener receives the scale detector, so pinch and other touches on the
            // preview share a single handler.
            MainActivity.ActivityBindings.getBinding().previewContainer.setOnTouchListener(
                    new PreviewTouchListener(control, activity, new TouchTracker(), detector));
            CameraControls exposureControl = boundCamera.getCameraControl();
            SharedPreferences prefs = DashboardActivity.prefs;
            // The exposure index comes from the saved "vExp" value and defaults to 0.
            exposureControl.setExposureIndex(DashboardActivity.DashboardPrefsHolder.getPrefs().getInt("vExp", 0));
        }
    }
}
