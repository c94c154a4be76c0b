package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.util.Arrays;

import org.junit.Test;

import app.camera.CaptureControl;
import camerastub.ShadowCaptureSession;
import state.AppState;

/** The camera screen's controls, driven as the user drives them. */
public class ControlsTest extends CameraScreenTest {

    @Test
    public void zoomButtonsAndPinchSetTheZoom() {
        start(3);
        waitFor(() -> zoom() == 1.2f);
        ui.wideZoomButton.performClick();
        waitFor(() -> zoom() == 1.0f);
        assertEquals("0.5x", ui.wideZoomLabel.getText().toString());
        assertEquals(activity.getColor(R.color.golden), ui.wideZoomLabel.getCurrentTextColor());
        assertEquals(94, ui.wideZoomButton.getLayoutParams().width);

        pinch(600, 900);
        waitFor(() -> zoom() > 1.2f);
        assertEquals("1x", ui.normalZoomLabel.getText().toString());
        assertEquals(94, ui.normalZoomButton.getLayoutParams().width);

        ui.normalZoomButton.performClick();
        waitFor(() -> zoom() == 1.2f);
    }

    @Test
    public void tapFocusesOnThePreviewAndSwipesMoveTheStrips() {
        start(3);
        View preview = ui.previewContainer;
        float x = preview.getWidth() / 2f, y = preview.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, ui.chipPanel.getVisibility());
        assertEquals(x - 80, ui.chipPanel.getX(), 0.01);
        // the camera meters at the middle of its sensor (1920 x 1440)
        waitFor(() -> afRegion() != null && Math.abs(afRegion().centerX() - 960) < 50 && Math.abs(afRegion().centerY() - 720) < 50);
        idle(1500);
        assertEquals(View.GONE, ui.chipPanel.getVisibility());

        fling(x, y, x - 250, y);
        assertEquals(7, AppState.panelIndex);
        fling(x, y, x + 250, y);
        fling(x, y, x + 250, y);
        assertEquals(5, AppState.panelIndex);
        assertEquals(2, activity.cameraMode);
        fling(x, y, x, y - 250);
        idle(500);
        assertEquals(200f, ui.queueList.getTranslationY(), 0.01);
        assertEquals(0f, ui.historyList.getTranslationY(), 0.01);
    }

    @Test
    public void exposureStripStoresAndAppliesTheIndex() {
        start(3);
        option(ui.historyList, "Exposure");
        idle(500);
        assertEquals(0f, ui.listPanel.getTranslationX(), 0.01);
        item(ui.itemList, Arrays.asList(activity.EXPOSURES).indexOf("2")).performClick();
        assertEquals(2, DashboardActivity.sharedPeref.getInt("vExp", 0));
        waitFor(() -> exposure() == 2);
        idle(500);
        assertEquals(2000f, ui.listPanel.getTranslationX(), 0.01);

        ui.itemList.scrollBy(ui.itemList.getChildAt(0).getWidth(), 0);
        idle(100);
        assertEquals("1", ((View) ui.itemList.getChildAt(12).findViewById(R.id.opt_img_view)).getTag());
        assertEquals(1, DashboardActivity.sharedPeref.getInt("vExp", 0));
        waitFor(() -> exposure() == 1);
    }

    @Test
    public void ratioPickRebindsWithTheNewAspect() {
        start(3);
        assertEquals(AppState.containerHeight, ui.previewContainer.getLayoutParams().height);
        option(ui.historyList, "Ratio");
        option(ui.gridList, "16:9");
        assertTrue(!DashboardActivity.sharedPeref.getBoolean("is4Ratio3", true));
        waitFor(() -> CaptureControl.camera.getResolutionInfo() != null
                && CaptureControl.camera.getResolutionInfo().getResolution().getWidth() == 1920);
        assertEquals(0, ui.previewContainer.getLayoutParams().height);
        idle(500);
        assertEquals(2000f, ui.gridList.getTranslationX(), 0.01);
    }

    @Test
    public void timerPickThenShutterCountsDownAndTakesThePhoto() {
        start(3);
        option(ui.historyList, "Timer");
        option(ui.suggestionList, "3S");
        assertEquals(3, DashboardActivity.sharedPeref.getInt("timerValue", 0));
        assertEquals("3", ui.countText.getText().toString());

        ui.actionPanel.performClick();
        assertEquals(View.VISIBLE, ui.countText.getVisibility());
        second();
        assertEquals("2", ui.countText.getText().toString());
        second();
        assertEquals("1", ui.countText.getText().toString());
        assertTrue(AppState.files.isEmpty());
        second();
        assertEquals(View.GONE, ui.countText.getVisibility());
        waitFor(() -> !AppState.files.isEmpty());
        idle(2000);
        assertEquals("1", ui.countText.getText().toString());
    }

    @Test
    public void optionStripStoresScenesWithTheirExclusionsAndRebinds() throws Exception {
        start(3);
        ImageCapture before = CaptureControl.camera;
        option(ui.historyList, "Beauty");
        option(ui.historyList, "HDR");
        assertTrue(DashboardActivity.sharedPeref.getBoolean("isHdr", false));
        assertTrue(!DashboardActivity.sharedPeref.getBoolean("isBeauty", true));
        option(ui.historyList, "Night");
        assertTrue(DashboardActivity.sharedPeref.getBoolean("isNight", false));
        ImageView night = item(ui.historyList, Arrays.asList(activity.OPTIONS).indexOf("Night")).findViewById(R.id.opt_img_view);
        assertEquals(R.drawable.night_on, shadowOf(night.getDrawable()).getCreatedFromResId());
        assertTrue(!DashboardActivity.sharedPeref.getBoolean("isHdr", true));
        option(ui.historyList, "Flash");
        assertEquals(1, DashboardActivity.sharedPeref.getInt("flashMode", 0));
        waitFor(() -> CaptureControl.camera != before && CaptureControl.camera.getFlashMode() == ImageCapture.FLASH_MODE_AUTO);
        waitFor(() -> isBound(CaptureControl.camera));
        assertNotSame(before, CaptureControl.camera);
    }

    @Test
    public void modeStripLabelSwitchesTheCamera() {
        start(3);
        TextView video = label("VIDEO");
        ((View) video.getParent()).performClick();
        assertEquals(2, activity.cameraMode);
        assertEquals(activity.getColor(R.color.golden), video.getCurrentTextColor());
        waitFor(() -> isBound(CaptureControl.recording));
    }

    @Test
    public void panelsExpandCollapseAndSlide() {
        start(3);
        ui.passwordPanel.performClick();
        idle(500);
        assertEquals(-200f, ui.queueList.getTranslationY(), 0.01);
        assertEquals(180f, ui.passwordPanel.getRotation(), 0.01);
        ui.passwordPanel.performClick();
        idle(500);
        assertEquals(0f, ui.queueList.getTranslationY(), 0.01);
        assertEquals(200f, ui.historyList.getTranslationY(), 0.01);

        ui.footerPanel.performClick();
        idle(500);
        assertEquals(0f, ui.chipScroll.getTranslationX(), 0.01);
        assertEquals(View.VISIBLE, ui.titleText.getVisibility());
        ui.titleText.performClick();
        idle(500);
        assertEquals(2000f, ui.chipScroll.getTranslationX(), 0.01);
        assertEquals(View.VISIBLE, ui.footerPanel.getVisibility());

        ui.emptyPanel.performClick();
        idle(500);
        assertEquals(200f, ui.queueList.getTranslationY(), 0.01);
        assertEquals("the timer strip stays out of view", 2000f, ui.suggestionList.getTranslationX(), 0.01);
    }

    /** A second on the screen's clock: the countdown reads the wall clock, its handler virtual time. */
    private static void second() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(1000);
    }

    private static float zoom() {
        ZoomState state = CaptureControl.boundCamera.getCameraInfo().getZoomState().getValue();
        return state == null ? 0 : Math.round(state.getZoomRatio() * 100) / 100f;
    }

    private static int exposure() {
        return CaptureControl.boundCamera.getCameraInfo().getExposureState().getExposureCompensationIndex();
    }

    private boolean isBound(androidx.camera.core.UseCase useCase) {
        try {
            return useCase != null && ProcessCameraProvider.getInstance(app).get().isBound(useCase);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Rect afRegion() {
        CaptureRequest request = ShadowCaptureSession.lastRequest();
        MeteringRectangle[] regions = request == null ? null : request.get(CaptureRequest.CONTROL_AF_REGIONS);
        return regions == null || regions.length == 0 ? null : regions[0].getRect();
    }

    private void touch(MotionEvent event) {
        ui.previewContainer.dispatchTouchEvent(event);
    }

    private void fling(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 3; i++) {
            touch(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        touch(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(1000);
    }

    /** Two fingers on the preview moving apart from one span to another. */
    private void pinch(float fromSpan, float toSpan) {
        float cx = ui.previewContainer.getWidth() / 2f, cy = ui.previewContainer.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - fromSpan / 2, cy, 0));
        touch(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, fromSpan));
        for (int i = 1; i <= 5; i++) {
            touch(twoFingers(t, t + 10 + 10 * i, MotionEvent.ACTION_MOVE, cx, cy, fromSpan + (toSpan - fromSpan) * i / 5));
        }
        touch(twoFingers(t, t + 80, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, toSpan));
        touch(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, cx - toSpan / 2, cy, 0));
    }

    private static MotionEvent twoFingers(long down, long time, int action, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Taps the strip's item for an option, as the user does. */
    private void option(RecyclerView strip, String name) {
        String[] names = strip == ui.historyList ? activity.OPTIONS : strip == ui.gridList ? activity.RATIOS : activity.TIMERS;
        item(strip, Arrays.asList(names).indexOf(name)).performClick();
        idle(100);
    }

    private static View item(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView label(String text) {
        for (int i = 0; i < ui.queueList.getChildCount(); i++) {
            TextView label = ui.queueList.getChildAt(i).findViewById(R.id.text_view);
            if (label.getText().toString().equals(text)) return label;
        }
        throw new AssertionError(text);
    }
}
