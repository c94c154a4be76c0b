/*
 * Runs the slow-motion service under Robolectric against real files in the DCIM OS16Camera folder:
 * once with a genuine clip and once with a text file named as an mp4. Each test starts the service
 * through start, then polls with waitUntil, because the result arrives later through callbacks on
 * the main looper. Both paths must end with the foreground notification stopped. Success deletes
 * the input and records a longer output; failure keeps the input and shows a toast.
 */
package com.bradator.secure.ioscamera.business_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import state.AppState;
import video.Videos;

/** The slow-motion service the manifest declares, started with a video in the app's DCIM folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorServiceTest {
    private final File folder =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera");

    @Test
    public void convertsToSlowMotionAndDeletesTheInput() throws Exception {
        // The folder may not exist yet on the test's external storage; mkdirs does nothing when it
        // already does.
        folder.mkdirs();
        File input = new File(folder, "clip.mp4");
        Videos.make(input);
        double inputSeconds = Videos.seconds(input);

        VideoEditorService service = start(input);
        assertEquals(159, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Saving Video", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The test takes the input's disappearance as the sign that the conversion has finished
        // and the output is in place.
        waitUntil(() -> !input.exists());

        File output = new File(folder, "clip_slow_mo.mp4");
        assertTrue(output.exists());
        // Slow motion must stretch the duration: a 2 s clip, for example, must come out longer
        // than 5 s.
        assertTrue(Videos.seconds(output) > 2.5 * inputSeconds);
        assertTrue(AppState.savedVideos.contains(output));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aFileFfmpegCannotReadIsKeptWithAToast() throws Exception {
        folder.mkdirs();
        File input = new File(folder, "broken.mp4");
        try (FileWriter writer = new FileWriter(input, StandardCharsets.UTF_8)) {
            writer.write("not a video");
        }

        VideoEditorService service = start(input);
        // Nothing else on disk changes on failure, so the toast text is the only thing the test
        // can wait on.
        waitUntil(() -> "Failed to save video".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Failed to save video", ShadowToast.getTextOfLatestToast());
        assertTrue(input.exists());
        assertFalse(new File(folder, "broken_slow_mo.mp4").exists());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private static VideoEditorService start(File input) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorService.class)
                .putExtra("file", input.getPath());
        // Uses flags 0 and start id 1; get returns the service instance so its shadow can report
        // the foreground notification and whether it was stopped.
        return Robolectric.buildService(VideoEditorService.class, intent).create().startCommand(0, 1).get();
    }

    /** Runs the main looper until the service's callback has done its part. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 600 rounds of 50 ms, about 30 s, without failing; the caller's assertions
        // then report the timeout.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
