package effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

import app.camera.CaptureControl;
import app.camera.handlers.CameraControlsListener;
import app.camera.handlers.MainActionListener;
import camera.CameraScreenTest;
import camerastub.ShadowGPUImage;
import jp.co.cyberagent.android.gpuimage.filter.*;
import state.AppState;

/** Issue 11: the effect buttons, the live filtered preview and saving the filtered frame. */
public class EffectsTest extends CameraScreenTest {
    private static final String[] TITLES = {"Saturated", "Hue", "Solarize", "Posterize", "GrayScale", "Saturated Blend",
            "SepiaTone", "Vibrance", "White Balance", "Color Inverter", "Dilation", "HalfTone"};
    private static final Class<?>[] FILTERS = {GPUImageSaturationFilter.class, GPUImageHueFilter.class,
            GPUImageSolarizeFilter.class, GPUImagePosterizeFilter.class, GPUImageGrayscaleFilter.class,
            GPUImageSaturationBlendFilter.class, GPUImageSepiaToneFilter.class, GPUImageVibranceFilter.class,
            GPUImageWhiteBalanceFilter.class, GPUImageColorInvertFilter.class, GPUImageDilationFilter.class,
            GPUImageHalftoneFilter.class};

    @Test
    public void eachEffectButtonFiltersTheLivePreviewAndNamesIt() {
        start(6);
        ImageView effectView = activity.findViewById(R.id.effect_view);
        waitFor(() -> activity.capturedBitmap != null);
        assertEquals(GPUImageFilter.class, ShadowGPUImage.lastFilter().getClass());
        View[] buttons = {ui.thumbnail2, ui.thumbnail3, ui.thumbnail4, ui.thumbnail5, ui.thumbnail6, ui.thumbnail7,
                ui.thumbnail8, ui.thumbnail9, ui.thumbnail10, ui.thumbnail11, ui.thumbnail12, ui.thumbnail13};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(i + 1, AppState.effectMode);
            assertEquals(TITLES[i], ui.titleText.getText().toString());
            Class<?> filter = FILTERS[i];
            activity.capturedBitmap = null;
            waitFor(() -> activity.capturedBitmap != null && filter.isInstance(ShadowGPUImage.lastFilter()));
            assertEquals(View.VISIBLE, effectView.getVisibility());
            assertSame(activity.capturedBitmap, ((BitmapDrawable) effectView.getDrawable()).getBitmap());
        }
    }

    @Test
    public void firstPickTurnsEffectsOnAndOriginalTurnsThemOff() {
        start(3);
        ui.footerPanel.performClick();
        ui.thumbnail6.performClick();
        assertTrue(DashboardActivity.sharedPeref.getBoolean("isEffecter", false));
        waitFor(() -> activity.capturedBitmap != null && ShadowGPUImage.lastFilter() instanceof GPUImageGrayscaleFilter);
        assertTrue(shutter() instanceof MainActionListener);

        ui.thumbnail1.performClick();
        assertFalse(DashboardActivity.sharedPeref.getBoolean("isEffecter", false));
        assertEquals(0, AppState.effectMode);
        assertEquals("Original", ui.titleText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.effect_view).getVisibility());
        assertTrue(shutter() instanceof CameraControlsListener);
        waitFor(() -> CaptureControl.boundCamera != null && !bound(CaptureControl.imageAnalysis));
    }

    @Test
    public void shutterSavesTheFilteredFrameInDcimAndShowsIt() throws Exception {
        start(6);
        ui.thumbnail11.performClick();
        waitFor(() -> activity.capturedBitmap != null && ShadowGPUImage.lastFilter() instanceof GPUImageColorInvertFilter);
        ui.actionPanel.performClick();
        assertEquals(View.VISIBLE, ui.topDivider.getVisibility());
        assertEquals(1, AppState.files.size());
        File saved = AppState.files.get(0);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera"),
                saved.getParentFile());
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        idle(100);
        assertEquals(View.GONE, ui.topDivider.getVisibility());
        waitFor(() -> ui.previewImage.getDrawable() != null);
    }

    private View.OnClickListener shutter() {
        return shadowOf(ui.actionPanel).getOnClickListener();
    }

    private boolean bound(UseCase useCase) {
        try {
            return useCase != null && ProcessCameraProvider.getInstance(app).get().isBound(useCase);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
