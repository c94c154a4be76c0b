/*
 * Runs the camera screen. It maps the launch code to one of five modes, checks permissions, and
 * starts the matching camera path in refreshPreview. Settings live in the shared preferences file
 * and are read back on each refresh, so a change is written with apply and refreshPreview is
 * called again. The mode, option, ratio, timer and exposure strips are RecyclerViews whose
 * listeners call back into this class. AppState carries the mode, effect and overlay flags shared
 * with the camera code, and on the effects path each frame is filtered by ImageResultCallback.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.business_logic.CenterLayoutManager;
import com.bradator.secure.ioscamera.business_logic.CustomLayoutManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import app.camera.CaptureControl;
import app.camera.ImageCaptureBindTask;
import app.camera.PositionSnapHelper;
import app.camera.handlers.CameraControlsListener;
import app.camera.handlers.GalleryNavigationListener;
import app.camera.handlers.MainActionClickListener;
import app.camera.handlers.MainActionListener;
import app.camera.handlers.MainOptionListener;
import app.camera.handlers.MainPanelListener;
import app.camera.handlers.MainScrollListener;
import app.camera.handlers.MainViewClickListener;
import app.camera.handlers.ModeSelectionListener;
import app.camera.handlers.OptionScrollListener;
import app.camera.handlers.RatioSelectionListener;
import app.camera.handlers.TimerSelectionListener;
import app.camera.handlers.ViewToggleListener;
import config.AppConfig;
import g9.ImageOptionsAdapter;
import g9.ModeOptionsAdapter;
import listeners.ImageCallback;
import state.AppState;
import viewbinding.CameraScreenBinding;

/**
 * The camera screen. Its binding is one object under every name the handlers use.
 * The dashboard opens it with the int extra "code": 0 time-lapse, 1 slow motion, 2 video,
 * 3 and 7 photo, 6 effects. These are the camera modes 0 to 4 of the mode strip.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so handler classes can reach the views. All four names are set to one binding in
     * onCreate and replaced by each new instance.
     */
    public static CameraScreenBinding binding;
    public static CameraScreenBinding screenBinding;
    public static CameraScreenBinding viewBinding;
    public static CameraScreenBinding cachedBinding;

    /**
     * These nested classes return the same binding as the static fields.
     */
    public static final class Companion {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }

    public static final class ActivityBindings {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }

    public static final class MainCompanion {

        public static CameraScreenBinding getBinding() {
            return binding;
        }
    }

    /** Labels of the mode strip; the modes sit at positions 3 to 7, between empty labels. */
    public static final String[] MODES = {"", "", "", "TIME-LAPSE", "SLO-MO", "VIDEO", "PHOTO", "EFFECTS", "", "", ""};
    public static final String[] OPTIONS = {"Flash", "HDR", "Night", "Beauty", "Ratio", "Timer", "Exposure", "Filters"};
    public static final String[] RATIOS = {"closeRatio", "16:9", "4:3"};
    public static final String[] TIMERS = {"closeTimer", "0S", "3S", "5S", "10S"};
    /** Exposure indexes -6 to 6 between blank slots; "0" is at index 22. */
    public static final String[] EXPOSURES = exposures();
    /**
     * Indexed by the "vidQuality" preference; refreshQualityLabel falls back to index 0, "HQ", for
     * any value out of range.
     */
    public static final String[] QUALITY_LABELS = {"HQ", "4K", "FHD", "HD", "SD", "LQ"};
    /**
     * The only request code onRequestPermissionsResult acts on.
     */
    private static final int PERMISSION_REQUEST = 100;

    public final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    /** 0 time-lapse, 1 slow motion, 2 video, 3 photo, 4 effects. */
    public int cameraMode;
    /**
     * Always set together with cameraMode. captureMode drives the preview path, shutter and label,
     * while cameraMode is what selectLabel compares to avoid restarting the same mode.
     */
    public int captureMode;
    /**
     * The last frame after filtering on the effects path; cleared by disableEffectMode.
     */
    public Bitmap capturedBitmap;
    public boolean panelExpanded = true;

    /** Hands each effects frame to the screen: filtered with the current effect, shown over the preview. */
    public static final class ImageResultCallback implements ImageCallback {
        public final MainActivity activity;
        private final GPUImage gpuImage;
        /**
         * Starts at -1, which matches none of the effect codes 0 to 12, so the first frame always
         * builds a filter.
         */
        private int effect = -1;

        public ImageResultCallback(MainActivity activity) {
            this.activity = activity;
            // One GPUImage per callback; refreshPreview makes a new callback on every effects
            // refresh, so this cache starts over each time.
            this.gpuImage = new GPUImage(activity);
        }

        @Override
        public void onImage(Bitmap bitmap) {
            // The filter is rebuilt only when AppState.effectMode changes, since building effect 6
            // decodes the logo bitmap every time.
            if (effect != AppState.effectMode) {
                effect = AppState.effectMode;
                gpuImage.setFilter(activity.effectFilter(effect));
            }
            // The filtered result is kept on the activity and then shown in effect_view.
            activity.capturedBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
            ((ImageView) activity.findViewById(R.id.effect_view)).setImageBitmap(activity.capturedBitmap);
        }
    }

    /** The filter an effect code names (the titles the effect buttons set), with gpuimage's defaults; 0 is Original. */
    public GPUImageFilter effectFilter(int effect) {
        // Any code outside 1 to 12, 0 included, falls to the default base filter, which draws the
        // image unchanged.
        switch (effect) {
            case 1: return new GPUImageSaturationFilter();
            case 2: return new GPUImageHueFilter();
            case 3: return new GPUImageSolarizeFilter();
            case 4: return new GPUImagePosterizeFilter();
            case 5: return new GPUImageGrayscaleFilter();
            case 6:
                // a blend takes a second image: the app's logo
                GPUImageSaturationBlendFilter blend = new GPUImageSaturationBlendFilter();
                blend.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                return blend;
            case 7: return new GPUImageSepiaToneFilter();
            case 8: return new GPUImageVibranceFilter();
            case 9: return new GPUImageWhiteBalanceFilter();
            case 10: return new GPUImageColorInvertFilter();
            case 11: return new GPUImageDilationFilter();
            case 12: return new GPUImageHalftoneFilter();
            default: return new GPUImageFilter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout is set first and then bound from its root_view, so the binding's views are
        // the ones on screen.
        binding = CameraScreenBinding.bind(findViewById(R.id.root_view));
        screenBinding = binding;
        viewBinding = binding;
        cachedBinding = binding;
        // Height of a 4:3 frame at full screen width, multiplying before dividing: a 1079 px width
        // gives 1438, where dividing first would give 1436.
        AppState.containerHeight = getResources().getDisplayMetrics().widthPixels * 4 / 3;
        registerListeners();

        // A missing extra defaults to 3, photo.
        int code = getIntent().getIntExtra("code", 3);
        // 6 maps to effects (4) and 7 to photo (3). Anything else is clamped to 0 to 3: 5 gives 3,
        // -2 gives 0, and 2 stays video.
        int mode = code == 6 ? 4 : code == 7 ? 3 : Math.max(0, Math.min(code, 3));
        cameraMode = mode;
        captureMode = mode;
        // mode + 3 is the mode's label position in MODES: photo, mode 3, is label 6.
        AppState.panelIndex = mode + 3;
        ((LinearLayoutManager) binding.queueList.getLayoutManager()).scrollToPositionWithOffset(mode, 0);
        // Time-lapse, slow motion and video (modes 0 to 2) also need the microphone.
        boolean microphone = mode <= 2;
        // With every permission in place the mode starts now. Otherwise captureMode is already
        // set, so a later refreshPreview uses the right mode once access is granted.
        if (hasCameraPermission() && hasStoragePermission() && (!microphone || hasMicrophonePermission())) {
            startMode(mode);
        } else if (AppConfig.isPermissionScreenOn) {
            Toast.makeText(this, "This feature require some permissions!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, PermissionActivity.class).putExtra("isCamera", true)
                    .putExtra("isStorage", true).putExtra("isMicrophone", microphone));
            // This screen closes so PermissionActivity replaces it instead of leaving a camera
            // screen without access behind it.
            finish();
        } else {
            // onRequestPermissionsResult refreshes the preview when camera access comes back
            // granted.
            requestAllPermissions(true, microphone);
        }
    }

    private void registerListeners() {
        CameraScreenBinding b = binding;
        b.queueList.setLayoutManager(new CenterLayoutManager(this));
        // ModeOptionsAdapter serves four strips; its third argument is 0 for modes, 1 for options
        // and 2 for ratios and timers, and the last is the strip's listener.
        b.queueList.setAdapter(new ModeOptionsAdapter(this, MODES, 0, new GalleryNavigationListener(this)));
        new PositionSnapHelper().attachToRecyclerView(b.queueList);
        b.queueList.addOnScrollListener(new MainScrollListener(this));
        b.historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        b.historyList.setAdapter(new ModeOptionsAdapter(this, OPTIONS, 1, new ModeSelectionListener(this)));
        b.gridList.setLayoutManager(new CustomLayoutManager(this));
        b.gridList.setAdapter(new ModeOptionsAdapter(this, RATIOS, 2, new RatioSelectionListener(this)));
        b.suggestionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        b.suggestionList.setAdapter(new ModeOptionsAdapter(this, TIMERS, 2, new TimerSelectionListener(this)));
        LinearLayoutManager exposureLayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Finds the stored exposure's position in EXPOSURES. vExp 0 is at index 22, so item 10 is
        // scrolled to the start; -6 is at index 16, giving 4. A stored value outside -6 to 6 is
        // not found, and indexOf's -1 clamps to 0.
        int exposure = Arrays.asList(EXPOSURES).indexOf(String.valueOf(prefs().getInt("vExp", 0)));
        exposureLayout.scrollToPositionWithOffset(Math.max(0, exposure - 12), 0);
        b.itemList.setLayoutManager(exposureLayout);
        b.itemList.setAdapter(new ImageOptionsAdapter(this, EXPOSURES, new MainOptionListener(this)));
        new PositionSnapHelper().attachToRecyclerView(b.itemList);
        b.itemList.addOnScrollListener(new OptionScrollListener(this));

        b.galleryButton.setOnClickListener(new CameraControlsListener(this, 6));
        b.previewImage.setOnClickListener(new MainActionListener(this, 6));
        b.flashButton.setOnClickListener(v -> toggleFlash());
        b.toolbarPanel.setOnClickListener(new CameraControlsListener(this, 5));
        b.bottomPanel.setOnClickListener(new MainViewClickListener(this, 4));
        b.switchCameraButton.setOnClickListener(new MainActionClickListener(this, 5));
        b.passwordPanel.setOnClickListener(new MainViewClickListener(this, 5));
        b.emptyPanel.setOnClickListener(new ViewToggleListener(0));
        b.footerPanel.setOnClickListener(new MainPanelListener());
        b.titleText.setOnClickListener(new MainViewClickListener(this, 0));
        // text recognition: crop, show the text, copy, search, close
        b.cropButton.setOnClickListener(new CameraControlsListener(this, 7));
        b.fullFrameButton.setOnClickListener(new ViewToggleListener(1));
        b.hintText.setOnClickListener(new MainActionClickListener(this, 4));
        b.detailsText.setOnClickListener(new MainActionListener(this, 5));
        b.closeButton.setOnClickListener(new MainActionClickListener(this, 6));
        // the effect buttons: Original, then the effects 1 to 12
        View.OnClickListener[] effects = {new MainActionListener(this, 2),
                new MainActionClickListener(this, 2), new CameraControlsListener(this, 2),
                new MainViewClickListener(this, 2), new MainActionListener(this, 3),
                new MainActionClickListener(this, 3), new CameraControlsListener(this, 3),
                new MainViewClickListener(this, 3), new MainActionListener(this, 4),
                new MainActionListener(this, 1), new MainActionClickListener(this, 1),
                new CameraControlsListener(this, 1), new MainViewClickListener(this, 1)};
        // Paired by index with the effects array, so both must keep 13 entries in the same order;
        // a thumbnail without a listener would throw when the loop indexes effects.
        View[] thumbnails = {b.thumbnail1, b.thumbnail2, b.thumbnail3, b.thumbnail4, b.thumbnail5,
                b.thumbnail6, b.thumbnail7, b.thumbnail8, b.thumbnail9, b.thumbnail10, b.thumbnail11,
                b.thumbnail12, b.thumbnail13};
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i].setOnClickListener(effects[i]);
        }
    }

    /**
     * Builds 45 labels: 16 "nill" entries, the values -6 to 6, then 16 more "nill". handleOption
     * ignores the "nill" entries.
     */
    private static String[] exposures() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < 16; i++) values.add("nill");
        for (int i = -6; i <= 6; i++) values.add(String.valueOf(i));
        for (int i = 0; i < 16; i++) values.add("nill");
        return values.toArray(new String[0]);
    }

    /**
     * Null until CameraApplication has run initPreferences.
     */
    private static SharedPreferences prefs() {
        return DashboardActivity.sharedPeref;
    }

    /**
     * These five entry points start modes 0 to 4 in order.
     */
    public void startFirstMode() {
        startMode(0);
    }

    public void startSecondMode() {
        startMode(1);
    }

    public void startThirdMode() {
        startMode(2);
    }

    public void startFourthMode() {
        startMode(3);
    }

    public void startFifthMode() {
        startMode(4);
    }

    /** Switches to a camera mode; only the effects mode keeps the effects on. */
    private void startMode(int mode) {
        // Both mode fields and AppState's copies change together so every reader sees the same
        // mode.
        cameraMode = mode;
        captureMode = mode;
        AppState.cameraMode = mode;
        AppState.selectedMode = mode;
        AppState.panelIndex = mode + 3;
        // apply updates the in-memory preferences at once, so refreshPreview's read of isEffecter
        // below already sees this value.
        DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", mode == 4).apply();
        refreshPreview();
    }

    /** Starts the camera for the current mode with the current settings. */
    public void refreshPreview() {
        // Without camera access nothing changes, not even the label or the shutter.
        if (!hasCameraPermission()) {
            return;
        }
        boolean effects = prefs().getBoolean("isEffecter", false);
        // Text recognition runs only in photo mode with effects off and isOCR on, for example mode
        // 3 with isOCR true and isEffecter false. The same flag turns on the overlay and the YUV
        // frame path.
        boolean ocr = captureMode == 3 && !effects && prefs().getBoolean("isOCR", false);
        AppState.overlayEnabled = ocr;
        AppState.useYuvPath = ocr;
        binding.fullFrameButton.setVisibility(ocr ? View.VISIBLE : View.GONE);
        // The effect view shows only in modes 3 and 4 with effects on.
        findViewById(R.id.effect_view).setVisibility(captureMode > 2 && effects ? View.VISIBLE : View.GONE);
        // Modes 0 to 2 use the video camera whatever the effects flag says.
        if (captureMode <= 2) {
            CaptureControl.CaptureActions.startVideoCamera(this);
        } else if (effects) {
            // The camera provider arrives asynchronously. The bind task runs on the main executor
            // with the front camera, ratio and flash values read now, plus a fresh
            // ImageResultCallback.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
            future.addListener(new ImageCaptureBindTask(future, this, prefs().getBoolean("isFront", false),
                    prefs().getBoolean("is4Ratio3", true), prefs().getInt("flashMode", 0),
                    new ImageResultCallback(this)), ContextCompat.getMainExecutor(this));
        } else {
            CaptureControl.CaptureActions.startCamera(this);
        }
        // The label and shutter are refreshed on every path once the camera call has been issued.
        refreshQualityLabel();
        updateOverlays();
    }

    public void applyFilter() {
        refreshPreview();
    }

    public void updatePreview() {
        refreshPreview();
    }

    /** Puts the preview into effect mode (the effects are stored on by the caller). */
    public void enableEffectMode() {
        // Does no more than refresh the preview; whether effects run is read from the stored
        // isEffecter flag.
        refreshPreview();
    }

    public void resetEffects() {
        enableEffectMode();
    }

    public void onFirstEffectSelected() {
        enableEffectMode();
    }

    public void showFilters() {
        enableEffectMode();
    }

    public void disableEffectMode() {
        // Only resets state. The preview is not refreshed, and the isEffecter preference is left
        // as it is.
        AppState.effectMode = 0;
        capturedBitmap = null;
    }

    /** Shows the video quality, or the recording length of slow motion and time-lapse. */
    public void refreshQualityLabel() {
        String label = "";
        if (captureMode == 2) {
            int quality = prefs().getInt("vidQuality", 0);
            // For example, a stored vidQuality of 3 shows "HD", and 9 shows "HQ".
            label = QUALITY_LABELS[quality >= 0 && quality < QUALITY_LABELS.length ? quality : 0];
        } else if (captureMode <= 1) {
            int length = prefs().getInt(captureMode == 0 ? "timelapse_time" : "slowmo_time", 6000);
            // Lengths are in milliseconds, shown as whole seconds: 6000 gives 6s, 2500 gives 2s
            // and 0 gives OFF. Modes 3 and 4 keep an empty label and hide the panel.
            label = length == 0 ? "OFF" : length / 1000 + "s";
        }
        binding.toolbarTitle.setText(label);
        binding.toolbarPanel.setVisibility(captureMode <= 2 ? View.VISIBLE : View.GONE);
    }

    /** Flash off, auto, on. */
    public void toggleFlash() {
        // Cycles 0, 1, 2 and back: a stored 2 gives 0.
        int flashMode = (prefs().getInt("flashMode", 0) + 1) % 3;
        DashboardActivity.sharedPerefEditor.putInt("flashMode", flashMode).apply();
        refreshPreview();
    }

    /** Night on or off; it excludes the other scene modes and the effects. */
    public void toggleNight() {
        boolean night = !prefs().getBoolean("isNight", false);
        // Night clears HDR, beauty, bokeh and effects in the same edit, so the refresh below never
        // takes the effects path.
        DashboardActivity.sharedPerefEditor.putBoolean("isNight", night).putBoolean("isHdr", false)
                .putBoolean("isBeauty", false).putBoolean("isBokeh", false).putBoolean("isEffecter", false).apply();
        refreshPreview();
    }

    /** Sets the shutter for the mode, the timer and the effects, and the flash icon. */
    public void updateOverlays() {
        View.OnClickListener shutter;
        // A fresh shutter listener is chosen by mode. Photo without effects picks by timer:
        // timerValue 0 gives action 4, any other value gives 8.
        if (captureMode == 0) {
            shutter = new MainActionClickListener(this, 7);
        } else if (captureMode == 1) {
            shutter = new CameraControlsListener(this, 0);
        } else if (captureMode == 2) {
            shutter = new MainActionClickListener(this, 0);
        } else if (prefs().getBoolean("isEffecter", false)) {
            shutter = new MainActionListener(this, 0);
        } else {
            shutter = new CameraControlsListener(this, prefs().getInt("timerValue", 0) == 0 ? 4 : 8);
        }
        binding.actionPanel.setOnClickListener(shutter);
        // The flash icon is resolved again on every refresh, so a change made by toggleFlash shows
        // at once.
        binding.flashButton.setImageDrawable(ModeOptionsAdapter.resolveIcon(this, "Flash"));
    }

    public void switchCamera() {
        // Runs the same listener as a tap on bottomPanel, with that view passed in.
        new MainViewClickListener(this, 4).onClick(binding.bottomPanel);
    }

    public void openGallery() {
        // Runs the same listener as a tap on galleryButton, with that view passed in.
        new CameraControlsListener(this, 6).onClick(binding.galleryButton);
    }

    /** A label of the mode strip was picked or scrolled to the middle: mark it and switch to its mode. */
    public static void selectLabel(MainActivity activity, TextView label) {
        // The label's position minus 3 is the mode: TIME-LAPSE at 3 gives 0 and EFFECTS at 7 gives
        // 4. A blank label is found at index 0 and gives -3, which is ignored.
        int mode = Arrays.asList(MODES).indexOf(label.getText().toString()) - 3;
        if (mode < 0 || mode > 4) {
            return;
        }
        RecyclerView strip = binding.queueList;
        // Only the labels currently laid out are recoloured; a label scrolled out keeps its old
        // colour.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView text = strip.getChildAt(i).findViewById(R.id.text_view);
            text.setTextColor(ContextCompat.getColor(activity, text == label ? R.color.golden : R.color.white));
        }
        // Settling on the current mode again does not restart the camera.
        if (mode != activity.cameraMode) {
            activity.startMode(mode);
        }
    }

    public static void updateSelectedText(MainActivity activity, TextView label) {
        selectLabel(activity, label);
    }

    /** An exposure index was picked on the strip: store it and apply it to the camera. */
    public static void handleOption(MainActivity activity, String option) {
        // Apart from the "nill" entries, EXPOSURES holds only the integers -6 to 6, so parseInt
        // succeeds on anything from that strip.
        if ("nill".equals(option)) {
            return;
        }
        int index = Integer.parseInt(option);
        DashboardActivity.sharedPerefEditor.putInt("vExp", index).apply();
        // With no bound camera the value is only stored.
        Camera camera = CaptureControl.boundCamera;
        if (camera != null) {
            camera.getCameraControl().setExposureCompensationIndex(index);
        }
    }

    public boolean hasCameraPermission() {
        return granted(Manifest.permission.CAMERA);
    }

    public boolean hasStoragePermission() {
        // True only if every storage permission PermissionActivity lists is granted.
        for (String permission : PermissionActivity.storagePermissions()) {
            if (!granted(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasMicrophonePermission() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasMicPermission() {
        return hasMicrophonePermission();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks in place for the camera and storage, and the microphone if asked. */
    public void requestAllPermissions(boolean camera, boolean microphone) {
        // Storage is always included; the answer comes back under PERMISSION_REQUEST.
        List<String> permissions = new ArrayList<>(Arrays.asList(PermissionActivity.storagePermissions()));
        if (camera) permissions.add(Manifest.permission.CAMERA);
        if (microphone) permissions.add(Manifest.permission.RECORD_AUDIO);
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), PERMISSION_REQUEST);
    }

    public void requestCaptureAccess(boolean camera, boolean microphone) {
        requestAllPermissions(camera, microphone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The preview is refreshed once the camera is granted, even if storage or the microphone
        // was denied; other request codes are ignored.
        if (requestCode == PERMISSION_REQUEST && hasCameraPermission()) {
            refreshPreview();
        }
    }
}
