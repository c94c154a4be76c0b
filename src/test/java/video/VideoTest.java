/*
 * Drives the camera screen's video modes through CameraScreenTest's start, ui, controller and
 * activity. In start(code), 2 records plain video, 1 slow motion and 0 time-lapse. Recording time
 * follows the wall clock, so until polls the main looper against a 30 s deadline, and recordedFile
 * reads the recorder's newest entry back from the media store. For slow motion and time-lapse, the
 * recording is swapped for a real ffmpeg-made video while it records, because the app converts
 * that file with ffmpeg after it stops. The tests inspect static state in CaptureControl and
 * AppState.
 */
package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Size;
import android.view.View;

import androidx.camera.core.ResolutionInfo;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.camera.CaptureControl;
import camera.CameraScreenTest;
import state.AppState;

/** From the camera screen: recording, slow motion and time-lapse with their saving. */
public class VideoTest extends CameraScreenTest {
    /**
     * Bytes in one GiB, 2^30. For example, memory(5) sets 5 × 1,073,741,824 = 5,368,709,120 bytes.
     */
    private static final long GIB = 1L << 30;

    /**
     * In plain video, the shutter starts a recording whose label counts in hh:mm:ss, hides
     * shadeView and shows separatorView. A second tap resets the label. The file then stays at the
     * recorder's DCIM path, is listed in AppState.files and becomes the preview thumbnail.
     */
    @Test
    public void videoShutterRecordsIntoDcimThroughMediaStoreAndShowsIt() {
        start(2);
        ui.actionPanel.performClick();
        File recorded = recordedFile();
        until(() -> "00:00:01".contentEquals(ui.actionLabel.getText()));
        assertEquals(View.GONE, ui.shadeView.getVisibility());
        assertEquals(View.VISIBLE, ui.separatorView.getVisibility());

        ui.actionPanel.performClick();
        assertEquals("00:00:00", ui.actionLabel.getText().toString());
        until(() -> AppState.files.contains(recorded));
        // An equal path means the app kept the recording where the recorder wrote it, without
        // moving or renaming it.
        assertEquals(new File(dcim(), recorded.getName()), recorded);
        assertTrue(recorded.exists());
        assertEquals(View.VISIBLE, ui.shadeView.getVisibility());
        assertTrue(thumbnailOf(recorded));
        until(() -> ui.previewImage.getDrawable() != null);
        // Three more seconds of looper time must not restart the timer, so the label stays at zero
        // after stopping.
        idle(3000);
        assertEquals("00:00:00", ui.actionLabel.getText().toString());
    }

    /**
     * Slow motion runs with its default 6 s length. The tap shows overlayPanel and blocks the
     * shutter, and the recording stops by itself after at least 6000 ms. The label then reads
     * Processing... under the saving dialog, and the converted file replaces the recording.
     */
    @Test
    public void slowMotionStopsByItselfAndIsSlowedIntoDcim() throws Exception {
        start(1);
        long started = System.currentTimeMillis();
        ui.actionPanel.performClick();
        assertEquals(View.VISIBLE, ui.overlayPanel.getVisibility());
        assertFalse(ui.actionPanel.isClickable());
        File recorded = recordedFile();
        // The swap must happen while recording, before the stop hands the file to ffmpeg.
        replaceWithRealVideo(recorded);

        until(() -> "Processing...".contentEquals(ui.actionLabel.getText()));
        assertTrue(System.currentTimeMillis() - started >= 6000);
        assertFalse("the timer ticks on after stopping", CaptureControl.handler.hasMessagesOrCallbacks());
        assertTrue(CaptureControl.savingDialog.isShowing());
        // The converted file has the recording's name with .mp4 replaced by _slow_mo.mp4, in the
        // same DCIM folder.
        File slowed = new File(dcim(), recorded.getName().replace(".mp4", "_slow_mo.mp4"));
        until(() -> AppState.files.contains(slowed));
        assertFalse(recorded.exists());
        assertFalse(CaptureControl.savingDialog.isShowing());
        assertEquals("00:00:00", ui.actionLabel.getText().toString());
        assertEquals(View.GONE, ui.overlayPanel.getVisibility());
        assertTrue(ui.actionPanel.isClickable());
        double seconds = Videos.seconds(slowed);
        // The 1 s source must come out between 5.5 and 6.5 s long, about six times its length.
        assertTrue(String.valueOf(seconds), seconds > 5.5 && seconds < 6.5);
        assertTrue(thumbnailOf(slowed));
    }

    /**
     * Time-lapse follows the same steps as slow motion, with the suffix _time_lapse.mp4. The 1 s
     * source must shrink to between 0.2 and 0.35 s, roughly a fifth to a third of its length.
     */
    @Test
    public void timeLapseStopsByItselfAndIsSpedUpIntoDcim() throws Exception {
        start(0);
        long started = System.currentTimeMillis();
        ui.actionPanel.performClick();
        assertEquals(View.VISIBLE, ui.overlayPanel.getVisibility());
        File recorded = recordedFile();
        replaceWithRealVideo(recorded);

        until(() -> "Processing...".contentEquals(ui.actionLabel.getText()));
        assertTrue(System.currentTimeMillis() - started >= 6000);
        assertFalse("the timer ticks on after stopping", CaptureControl.handler.hasMessagesOrCallbacks());
        assertTrue(CaptureControl.savingDialog.isShowing());
        File fast = new File(dcim(), recorded.getName().replace(".mp4", "_time_lapse.mp4"));
        until(() -> AppState.files.contains(fast));
        assertFalse(recorded.exists());
        assertFalse(CaptureControl.savingDialog.isShowing());
        assertEquals("00:00:00", ui.actionLabel.getText().toString());
        double seconds = Videos.seconds(fast);
        assertTrue(String.valueOf(seconds), seconds > 0.2 && seconds < 0.35);
        assertTrue(thumbnailOf(fast));
    }

    /**
     * With both lengths stored as 0, neither mode shows the overlay or blocks the shutter, so each
     * recording is stopped by a tap. A file ffmpeg cannot read then ends in the failure toast, and
     * the recording is kept.
     */
    @Test
    public void lengthOffMeansStopByHandAndARecordingFfmpegCannotReadEndsInTheFailureToastAndIsKept() throws Exception {
        // These are written before start so that the screen opens with 0 as its length.
        DashboardActivity.sharedPerefEditor.putInt("slowmo_time", 0).putInt("timelapse_time", 0).apply();
        start(1);
        ui.actionPanel.performClick();
        assertEquals(View.GONE, ui.overlayPanel.getVisibility());
        assertTrue(ui.actionPanel.isClickable());
        stopByHandWithAFileFfmpegCannotRead("_slow_mo.mp4");
        // Clearing the toasts makes the second half wait for its own toast instead of finding the
        // first one.
        ShadowToast.reset();
        restart(0);
        ui.actionPanel.performClick();
        stopByHandWithAFileFfmpegCannotRead("_time_lapse.mp4");
    }

    /**
     * Replaces the running recording with a text file, stops it by tapping, and checks the failure
     * path. There must be no saving dialog, the unreadable recording must remain, no file may
     * exist under the given suffix and nothing may be added to AppState.files.
     */
    private void stopByHandWithAFileFfmpegCannotRead(String suffix) throws Exception {
        // once the recorder writes, so that its output goes elsewhere
        until(() -> "00:00:01".contentEquals(ui.actionLabel.getText()));
        File recorded = recordedFile();
        File broken = File.createTempFile("broken", ".mp4");
        Files.writeString(broken.toPath(), "not a video");
        Files.move(broken.toPath(), recorded.toPath(), StandardCopyOption.REPLACE_EXISTING);
        until(() -> "00:00:02".contentEquals(ui.actionLabel.getText()));
        ui.actionPanel.performClick();
        // The toast text must match exactly; if it never appears, until fails after 30 s.
        until(() -> "Failed to save video".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CaptureControl.savingDialog.isShowing());
        assertTrue("the recording is kept", recorded.exists());
        assertFalse(new File(dcim(), recorded.getName().replace(".mp4", suffix)).exists());
        assertTrue(AppState.files.isEmpty());
    }

    /**
     * When the recorder rejects a slow-motion recording, activeRecording must be cleared and the
     * shutter made usable again, with the overlay hidden and no file saved.
     */
    @Test
    public void aSlowMotionRecordingTheRecorderFailsLeavesTheShutterUsable() {
        start(1);
        // less free storage than CameraX's Recorder requires
        ShadowStatFs.registerStats("/", 1 << 20, 100, 100);
        // The stats above leave 100 free blocks of ShadowStatFs's 4096 bytes, 409,600 bytes in
        // all, where CameraStub registers 524,288 free blocks. The overlay still appears, so the
        // failure comes after the tap.
        ui.actionPanel.performClick();
        assertEquals(View.VISIBLE, ui.overlayPanel.getVisibility());
        until(() -> CaptureControl.activeRecording == null);
        assertEquals(View.GONE, ui.overlayPanel.getVisibility());
        assertTrue(ui.actionPanel.isClickable());
        assertTrue(AppState.files.isEmpty());
    }

    /**
     * In video mode, the toolbar title starts at HQ, and each tap steps through 4K, FHD and HD,
     * storing vidQuality 3 at HD. The recorder's resolution follows the setting. In modes 0 and 1,
     * taps cycle the length from 6s through 9s, 12s and OFF back to 6s, stored in milliseconds.
     */
    @Test
    public void toolbarCyclesTheVideoQualityAndTheRecordingLengths() throws Exception {
        start(2);
        assertEquals("HQ", ui.toolbarTitle.getText().toString());
        String[] labels = {"4K", "FHD", "HD"};
        for (String label : labels) {
            ui.toolbarPanel.performClick();
            assertEquals(label, ui.toolbarTitle.getText().toString());
        }
        assertEquals(3, DashboardActivity.sharedPeref.getInt("vidQuality", 0));
        // The resolution only changes once the camera is bound again, so the test polls for it;
        // resolution() reads 0×0 while none is known.
        until(() -> resolution().equals(new Size(1280, 720)));
        // One tap past HD, the recording must get 640×480.
        ui.toolbarPanel.performClick();
        until(() -> resolution().equals(new Size(640, 480)));

        for (int code : new int[] {0, 1}) {
            // Each mode restarts the screen, so the toolbar shows that mode's length, keyed
            // timelapse_time for 0 and slowmo_time for 1.
            restart(code);
            String key = code == 0 ? "timelapse_time" : "slowmo_time";
            for (String label : new String[] {"9s", "12s", "OFF", "6s"}) {
                ui.toolbarPanel.performClick();
                assertEquals(label, ui.toolbarTitle.getText().toString());
            }
            assertEquals(6000, DashboardActivity.sharedPeref.getInt(key, 0));
        }
    }

    /**
     * With 5 GiB of total memory, the shutter in slow motion or time-lapse shows an error dialog
     * and starts no recording. The dialog's close button only dismisses it. Its feedback button
     * opens a mail whose subject names the mode, SlowMo or Timelapse.
     */
    @Test
    public void withFiveGibOrLessTheErrorDialogClosesOrSendsFeedback() {
        memory(5);
        start(1);
        ui.actionPanel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, CaptureControl.activeRecording);
        dialog.findViewById(R.id.exit_btn_close).performClick();
        assertFalse(dialog.isShowing());
        // After closing, the next tap must show the dialog again, so closing it leaves the screen
        // working.
        ui.actionPanel.performClick();
        assertEquals("Feedback on SlowMo", feedback());

        restart(0);
        ui.actionPanel.performClick();
        assertEquals("Feedback on Timelapse", feedback());
        assertEquals(null, CaptureControl.activeRecording);
    }

    /** Taps the error dialog's feedback button: the dialog closes and a mail to the app's address opens. */
    private String feedback() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_btn_feedbak).performClick();
        assertFalse(dialog.isShowing());
        // The mail intent is wrapped in a chooser and read back from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The mail is pinned to one mail app's package and must carry exactly one recipient
        // address.
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        String app = activity.getString(R.string.app_name) + " ";
        assertTrue(subject, subject.startsWith(app));
        // Returns the subject after the app name and a space, for example "Feedback on SlowMo".
        return subject.substring(app.length());
    }

    /**
     * CaptureControl keeps its camera in a static field that outlives the activity, so the field
     * is cleared before the next start(code).
     */
    private void restart(int code) {
        controller.pause().stop().destroy();
        CaptureControl.boundCamera = null;
        start(code);
    }

    /**
     * getResolutionInfo gives null until the recording use case is bound, and that null is mapped
     * to 0×0 so that until keeps polling.
     */
    private static Size resolution() {
        ResolutionInfo info = CaptureControl.recording.getResolutionInfo();
        return info == null ? new Size(0, 0) : info.getResolution();
    }

    /**
     * Replaces CameraStub's 8 GiB with gib GiB of total memory. The new MemoryInfo leaves availMem
     * at 0.
     */
    private void memory(long gib) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = gib * GIB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The entry the recorder made in the media store, as a file in the app's DCIM folder. */
    private File recordedFile() {
        // The path is kept in a one-element array so that the lambda can hand back what it reads.
        String[] path = new String[1];
        until(() -> {
            try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                // moveToLast takes the newest entry, since DeviceMediaStore lists rows in
                // insertion order. With an empty store, the lambda returns false and until keeps
                // polling.
                if (!c.moveToLast()) return false;
                assertEquals("DCIM/OS16Camera", c.getString(c.getColumnIndexOrThrow("relative_path")));
                path[0] = c.getString(c.getColumnIndexOrThrow("_data"));
                return true;
            }
        });
        return new File(path[0]);
    }

    /**
     * The stand-in records its frames as JPEG samples, not an MP4 with timing, so while it records the
     * test puts a real 1 s video (made by ffmpeg) in its place; the app hands this file to ffmpeg once
     * the recording finalizes.
     */
    private static void replaceWithRealVideo(File recorded) throws Exception {
        File real = File.createTempFile("real", ".mp4");
        Videos.make(real);
        Files.move(real.toPath(), recorded.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Reads the Glide request that the preview view carries and matches the model in its text, so
     * the result is true only if the thumbnail was requested for this exact file.
     */
    private boolean thumbnailOf(File file) {
        return new DrawableImageViewTarget(ui.previewImage).getRequest().toString().contains("[model=" + file + ",");
    }

    /** Runs the main looper until the condition holds; the recording clock is the wall clock. */
    private static void until(BooleanSupplier condition) {
        // Each round calls idle(50), then sleeps 20 ms of real time, and fails once 30 s have
        // passed without the condition holding.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
