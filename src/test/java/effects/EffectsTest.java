/*
 * Opens the camera screen in effects mode. It checks that each thumbnail button applies its
 * GPUImage filter, sets the title and shows the filtered live preview, and that Original turns
 * effects off again. It also checks that the shutter saves the filtered, upright frame as a file.
 * ShadowGPUImage records the last filter applied and activity.capturedBitmap holds the latest
 * filtered frame, so the tests clear or wait on these to know a fresh frame came through. start,
 * waitFor, idle, lookAt, dcim, activity, ui and app come from CameraScreenTest.
 */
package effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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

/** The effect buttons, the live filtered preview and saving the filtered frame. */
public class EffectsTest extends CameraScreenTest {
    /**
     * TITLES and FILTERS run in parallel with the buttons thumbnail2 to thumbnail13; button i sets
     * effectMode i + 1, since 0 is Original.
     */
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
        // Before any pick, the preview runs through the plain base filter class itself, not a
        // subclass.
        assertEquals(GPUImageFilter.class, ShadowGPUImage.lastFilter().getClass());
        View[] buttons = {ui.thumbnail2, ui.thumbnail3, ui.thumbnail4, ui.thumbnail5, ui.thumbnail6, ui.thumbnail7,
                ui.thumbnail8, ui.thumbnail9, ui.thumbnail10, ui.thumbnail11, ui.thumbnail12, ui.thumbnail13};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(i + 1, AppState.effectMode);
            assertEquals(TITLES[i], ui.titleText.getText().toString());
            Class<?> filter = FILTERS[i];
            // Cleared so the wait below can pass only on a frame rendered after this click.
            activity.capturedBitmap = null;
            // filter is copied into an effectively final local so the lambda can use it.
            waitFor(() -> activity.capturedBitmap != null && filter.isInstance(ShadowGPUImage.lastFilter()));
            assertEquals(View.VISIBLE, effectView.getVisibility());
            assertSame(activity.capturedBitmap, ((BitmapDrawable) effectView.getDrawable()).getBitmap());
        }
    }

    @Test
    public void firstPickTurnsEffectsOnAndOriginalTurnsThemOff() {
        // Starts in mode 3, so the first thumbnail pick must itself switch effects on, store
        // isEffecter and swap the shutter listener to MainActionListener.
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
        // Turning effects off must leave a camera bound while the image analysis use case is no
        // longer bound.
        waitFor(() -> CaptureControl.boundCamera != null && !bound(CaptureControl.imageAnalysis));
    }

    @Test
    public void shutterSavesTheFilteredFrameInDcimAndShowsIt() throws Exception {
        lookAt(fourColours());
        start(6);
        ui.thumbnail11.performClick();
        waitFor(() -> activity.capturedBitmap != null && ShadowGPUImage.lastFilter() instanceof GPUImageColorInvertFilter);
        // The live preview must already be turned upright before anything is saved.
        assertTurnedFrame(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.effect_view)).getDrawable()).getBitmap());
        ui.actionPanel.performClick();
        // topDivider shows at capture; after idle(100) below it must be hidden again.
        assertEquals(View.VISIBLE, ui.topDivider.getVisibility());
        assertEquals(1, AppState.files.size());
        File saved = AppState.files.get(0);
        assertEquals(dcim(), saved.getParentFile());
        try (FileInputStream in = new FileInputStream(saved)) {
            // The first two bytes, combined big-endian, must be the JPEG start-of-image marker.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        assertTurnedFrame(BitmapFactory.decodeFile(saved.getPath()));
        ui.actionPanel.performClick();
        assertEquals(2, AppState.files.size());
        // Two saves within one second must still get distinct files, and both must have content.
        assertNotEquals("a second save in the same second", saved, AppState.files.get(1));
        assertTrue(saved.length() > 0 && AppState.files.get(1).length() > 0);
        idle(100);
        assertEquals(View.GONE, ui.topDivider.getVisibility());
        waitFor(() -> ui.previewImage.getDrawable() != null);
    }

    /** The back camera's frame: red, green / blue, yellow quarters as its sensor (mounted at 90 degrees) sees them. */
    private static BufferedImage fourColours() {
        BufferedImage frame = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        Color[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            g.setColor(quarters[i]);
            // i % 2 picks the column and i / 2 the row; for example, i = 3 fills yellow from (320,
            // 240) to the corner.
            g.fillRect(i % 2 * 320, i / 2 * 240, 320, 240);
        }
        g.dispose();
        return frame;
    }

    /** The frame upright, as the app turns it a quarter clockwise: blue, red / yellow, green. */
    private static void assertTurnedFrame(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A 640x480 frame turned a quarter becomes portrait, 480x640, so the height must exceed
        // the width.
        assertTrue(w + "x" + h, h > w);
        int[] expected = {0x0000FF, 0xFF0000, 0xFFFF00, 0x00FF00};
        for (int i = 0; i < 4; i++) {
            // Samples each quarter's centre: i = 0 reads (w/4, h/4), and i = 3 reads (3w/4, 3h/4).
            int pixel = bitmap.getPixel((1 + i % 2 * 2) * w / 4, (1 + i / 2 * 2) * h / 4);
            // Checks the blue, green and red bytes at shifts 0, 8 and 16, allowing a difference
            // under 48 per channel for compression loss.
            for (int shift = 0; shift <= 16; shift += 8) {
                int want = expected[i] >> shift & 255, got = pixel >> shift & 255;
                assertTrue(Integer.toHexString(pixel) + " at quarter " + i, Math.abs(want - got) < 48);
            }
        }
    }

    private View.OnClickListener shutter() {
        return shadowOf(ui.actionPanel).getOnClickListener();
    }

    private boolean bound(UseCase useCase) {
        try {
            // get can throw checked exceptions, which are rethrown as an AssertionError so the
            // test fails with the cause.
            return useCase != null && ProcessCameraProvider.getInstance(app).get().isBound(useCase);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
