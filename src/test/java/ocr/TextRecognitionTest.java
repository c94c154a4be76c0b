/*
 * Exercises live text recognition on the photo screen. Each test renders words onto a 640x480
 * image with AWT and hands it to lookAt. It then turns on the isOCR preference, calls start(3) and
 * waits until AppState reports the words. Recognition needs real time as well as looper time, so
 * await interleaves idling with real sleeps. The tests then read the shared AppState fields (text,
 * box rectangle, last frame) and the views in ui to check the box, the crop, copying, searching
 * and the empty-frame case.
 */
package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import camera.CameraScreenTest;
import state.AppState;

/** Text recognition on the photo preview: tesseract reads the camera stand-in's page. */
public class TextRecognitionTest extends CameraScreenTest {

    @Test
    public void wordsInViewAreBoxedStoredAndOfferedForCrop() throws Exception {
        startOcr("HELLO WORLD");
        Rect box = ui.boundingBoxView.rect;
        // The drawn box and the stored AppState rectangle must be the same region in frame pixels.
        // page() puts the baseline at page x 300, with 44-point glyphs reaching left toward about
        // x 256; after the quarter turn these become rows of roughly 256 to 300, inside the
        // 240–320 band checked next.
        assertEquals(box, new Rect(AppState.ocrLeft, AppState.ocrTop, AppState.ocrLeft + AppState.ocrWidth,
                AppState.ocrTop + AppState.ocrHeight));
        // the line across the upright 480x640 frame, where the page has it
        assertTrue(box.toString(), new Rect(0, 240, 480, 320).contains(box) && box.width() > 200);
        // The stored frame is already upright: the 640x480 page comes back 480 wide and 640 high.
        assertEquals(480, AppState.lastBitmap.getWidth());
        assertEquals(640, AppState.lastBitmap.getHeight());
        // a white page is bright: the switch-camera button hides
        assertEquals(View.INVISIBLE, ui.switchCameraButton.getVisibility());
        // the golden box lies over the words where the preview shows them (the frame fills the view)
        View view = ui.boundingBoxView;
        // Maps frame coordinates to view pixels the way a centre-cropping preview does: the larger
        // scale fills the view and the overflow is split evenly on both sides. For a 1080x1920
        // view, scale = max(2.25, 3.0) = 3.0, the frame becomes 1440x1920, dx = -180 and dy = 0,
        // so frame x 100 lands at view x 120.
        float scale = Math.max(view.getWidth() / 480f, view.getHeight() / 640f);
        float dx = (view.getWidth() - 480 * scale) / 2, dy = (view.getHeight() - 640 * scale) / 2;
        RectF words = new RectF(box.left * scale + dx, box.top * scale + dy, box.right * scale + dx, box.bottom * scale + dy);
        Rect drawn = golden(view);
        // Passes when the centre of the golden drawing lies inside the mapped words and the
        // drawing covers more than half their width, so exact edges never have to agree.
        assertTrue(drawn + " over " + words, words.contains(drawn.exactCenterX(), drawn.exactCenterY())
                && drawn.width() > words.width() / 2);
    }

    @Test
    public void cropHoldsTheBlockWhileItsTextIsShownAndCloseResumes() throws Exception {
        startOcr("CROP THIS");
        // Tapping the result panel puts the crop into bannerImage and shows the banner panel.
        ui.resultPanel.performClick();
        Bitmap crop = ((BitmapDrawable) ui.bannerImage.getDrawable()).getBitmap();
        // the words' region of the frame, words and all
        assertTrue(crop.sameAs(Bitmap.createBitmap(AppState.lastBitmap, AppState.ocrLeft, AppState.ocrTop,
                AppState.ocrWidth, AppState.ocrHeight)));
        // More than a twentieth of the crop must be dark, so a crop of plain white page cannot
        // pass; a 200x40 crop needs over 400 dark pixels.
        assertTrue(dark(crop) > crop.getWidth() * crop.getHeight() / 20);
        assertEquals(View.VISIBLE, ui.bannerPanel.getVisibility());
        // further frames leave the crop as it is
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(ui.boundingBoxView.rect);
        assertEquals(View.VISIBLE, ui.bannerPanel.getVisibility());

        // The details panel shows the recognised text in full inside the scroll view.
        ui.detailsPanel.performClick();
        assertEquals("CROP THIS", ui.infoText.getText().toString());
        assertEquals(View.VISIBLE, ui.contentScroll.getVisibility());

        // Close hides the text and the crop and lets recognition carry on; the wait ends only once
        // a new box has been drawn.
        ui.closeButton.performClick();
        assertEquals(View.INVISIBLE, ui.contentScroll.getVisibility());
        assertEquals(View.GONE, ui.bannerPanel.getVisibility());
        await(() -> ui.boundingBoxView.rect != null);
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndSearchOpensTheBrowserWithIt() throws Exception {
        startOcr("OPEN SESAME");
        // hintText copies the text and detailsText searches for it; the search intent's data
        // carries the text with its space percent-encoded as %20.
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
        // A blank page is shown after the words have been read: the panel hides, yet
        // AppState.ocrText still holds the last text read.
        lookAt(page(""));
        await(() -> ui.resultPanel.getVisibility() == View.GONE);
        assertEquals(View.GONE, ui.bannerPanel.getVisibility());
        assertEquals("GOOD NIGHT", AppState.ocrText);
    }

    /** Opens the photo screen with text recognition on, looking at the words, until they are read. */
    private void startOcr(String words) throws Exception {
        // The words are in view before the screen starts, and the preference is written before
        // start(3), so the first frames already hold text. The wait needs both the expected text
        // and the visible panel.
        lookAt(page(words));
        DashboardActivity.sharedPerefEditor.putBoolean("isOCR", true).apply();
        start(3);
        await(() -> words.equals(AppState.ocrText) && ui.resultPanel.getVisibility() == View.VISIBLE);
    }

    /**
     * Black words on a white page, as the back camera's sensor (mounted at 90 degrees) sees them:
     * turned a quarter anticlockwise.
     */
    private static BufferedImage page(String words) {
        // The image is landscape like the sensor's frame. Drawing starts at (300, 460), and after
        // the rotation the string runs upward from near the bottom edge, with its glyphs to the
        // left of page x 300.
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
        return page;
    }

    /** The bounds of what the view draws in the golden colour. */
    private Rect golden(View view) {
        // Renders the view into an offscreen bitmap and keeps only pixels exactly equal to the
        // golden colour, so blended edge pixels are left out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int colour = activity.getColor(R.color.golden);
        // The bounds start inverted, with left at the width and right at 0, so the first match
        // sets all four sides. If nothing is golden the result stays inverted with a negative
        // width, and the caller's check fails. Right and bottom take x + 1 and y + 1 because
        // Rect's far edges are exclusive.
        Rect bounds = new Rect(drawn.getWidth(), drawn.getHeight(), 0, 0);
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == colour) bounds.set(Math.min(bounds.left, x), Math.min(bounds.top, y),
                        Math.max(bounds.right, x + 1), Math.max(bounds.bottom, y + 1));
            }
        }
        return bounds;
    }

    private static int dark(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Reads only the low byte, which is the blue channel of an ARGB pixel; on a
                // black-and-white page the channels move together through the smoothed edges, so a
                // value below 96 counts as dark.
                if ((bitmap.getPixel(x, y) & 255) < 96) count++;
            }
        }
        return count;
    }

    /** Runs the main looper until the condition holds; tesseract takes about half a second a frame. */
    private static void await(BooleanSupplier condition) {
        // Fails after 30 seconds of real time, and a condition that is already true returns at
        // once. Each round idles the main looper by 50 ms of its clock, then sleeps 20 ms so work
        // off the main thread can progress. An interrupt becomes an AssertionError carrying the
        // cause.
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
