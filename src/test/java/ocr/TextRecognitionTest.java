package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowToast;

import camera.CameraScreenTest;
import state.AppState;

/** Text recognition on the photo preview (issue 12): tesseract reads the camera stand-in's page. */
public class TextRecognitionTest extends CameraScreenTest {

    @After
    public void defaultImage() {
        System.clearProperty("camerastub.image");
    }

    @Test
    public void wordsInViewAreBoxedStoredAndOfferedForCrop() throws Exception {
        startOcr("HELLO WORLD");
        Rect box = ui.boundingBoxView.rect;
        assertEquals(box, new Rect(AppState.ocrLeft, AppState.ocrTop, AppState.ocrLeft + AppState.ocrWidth,
                AppState.ocrTop + AppState.ocrHeight));
        // the line across the upright 480x640 frame, where the page has it
        assertTrue(box.toString(), new Rect(0, 240, 480, 320).contains(box) && box.width() > 200);
        assertEquals(480, AppState.lastBitmap.getWidth());
        assertEquals(640, AppState.lastBitmap.getHeight());
        // a white page is bright: the switch-camera button hides
        assertEquals(View.INVISIBLE, ui.switchCameraButton.getVisibility());
    }

    @Test
    public void cropHoldsTheBlockWhileItsTextIsShownAndCloseResumes() throws Exception {
        startOcr("CROP THIS");
        ui.resultPanel.performClick();
        Bitmap crop = ((BitmapDrawable) ui.bannerImage.getDrawable()).getBitmap();
        ShadowBitmap cut = shadowOf(crop);
        assertSame(AppState.lastBitmap, cut.getCreatedFromBitmap());
        assertEquals(new Rect(AppState.ocrLeft, AppState.ocrTop, AppState.ocrLeft + AppState.ocrWidth,
                AppState.ocrTop + AppState.ocrHeight), new Rect(cut.getCreatedFromX(), cut.getCreatedFromY(),
                cut.getCreatedFromX() + cut.getCreatedFromWidth(), cut.getCreatedFromY() + cut.getCreatedFromHeight()));
        assertEquals(View.VISIBLE, ui.bannerPanel.getVisibility());
        // further frames leave the crop as it is
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(ui.boundingBoxView.rect);
        assertEquals(View.VISIBLE, ui.bannerPanel.getVisibility());

        ui.detailsPanel.performClick();
        assertEquals("CROP THIS", ui.infoText.getText().toString());
        assertEquals(View.VISIBLE, ui.contentScroll.getVisibility());

        ui.closeButton.performClick();
        assertEquals(View.INVISIBLE, ui.contentScroll.getVisibility());
        assertEquals(View.GONE, ui.bannerPanel.getVisibility());
        await(() -> ui.boundingBoxView.rect != null);
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndSearchOpensTheBrowserWithIt() throws Exception {
        startOcr("OPEN SESAME");
        ui.hintText.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("OPEN SESAME", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Successfully copied!", ShadowToast.getTextOfLatestToast());

        ui.detailsText.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.google.com/search?q=OPEN%20SESAME", browser.getDataString());
    }

    @Test
    public void aFrameWithoutTextHidesThePanel() throws Exception {
        startOcr("GOOD NIGHT");
        System.setProperty("camerastub.image", page("").getPath());
        await(() -> ui.resultPanel.getVisibility() == View.GONE);
        assertEquals(View.GONE, ui.bannerPanel.getVisibility());
        assertEquals("GOOD NIGHT", AppState.ocrText);
    }

    /** Opens the photo screen with text recognition on, looking at the words, until they are read. */
    private void startOcr(String words) throws Exception {
        System.setProperty("camerastub.image", page(words).getPath());
        DashboardActivity.sharedPerefEditor.putBoolean("isOCR", true).apply();
        start(3);
        await(() -> words.equals(AppState.ocrText) && ui.resultPanel.getVisibility() == View.VISIBLE);
    }

    /**
     * Black words on a white page, as the back camera's sensor (mounted at 90 degrees) sees them:
     * turned a quarter anticlockwise.
     */
    private static File page(String words) throws Exception {
        BufferedImage page = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 480);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        g.translate(300, 460);
        g.rotate(-Math.PI / 2);
        g.drawString(words, 0, 0);
        g.dispose();
        File png = File.createTempFile("page", ".png");
        png.deleteOnExit();
        ImageIO.write(page, "png", png);
        return png;
    }

    /** Runs the main looper until the condition holds; tesseract takes about half a second a frame. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
