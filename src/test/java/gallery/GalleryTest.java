/*
 * Puts three files in the DCIM OS16Camera folder with rising modification times and drives the
 * gallery list and the single-file viewer over them. list opens GalleryViewerActivity with a code,
 * 0 for every file and 1 for favourites, and AppState.files then holds what it lists. view opens
 * that list first, then GalleryActivity at a position into it. The tests reach the viewer's views
 * through the static binding on GalleryActivity.Companion. The file names sort in the opposite
 * order to their times, so the expected order can only come from modification time.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import ads.AdManager;
import ads.ApplovinAdManager;
import camerastub.CameraStub;
import state.AppState;
import viewbinding.GalleryBinding;

/** Three files in the app's DCIM folder: 20_00_00.jpg oldest, clip.mp4, 10_00_00.jpg newest. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private File oldest;
    private File video;
    private File newest;

    /**
     * Fills the file with size zero bytes; the tests depend only on its name, length and time.
     */
    private static File put(String name, int size, long time) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Set after the stream closes, since writing would move the time again.
        file.setLastModified(time);
        return file;
    }

    @Before
    public void photos() throws IOException {
        CameraStub.install();
        // AppState.files is static and outlives each test, so it is emptied before the folder is
        // filled.
        AppState.files.clear();
        oldest = put("20_00_00.jpg", 10, 1_000_000L);
        // 1,500,000 bytes must appear as 1.50 MB in the details sheet, so the size is divided by
        // 1,000,000.
        video = put("clip.mp4", 1_500_000, 2_000_000L);
        newest = put("10_00_00.jpg", 10, 3_000_000L);
    }

    private static GalleryViewerActivity list(int code) {
        GalleryViewerActivity list = Robolectric.buildActivity(GalleryViewerActivity.class,
                new Intent().putExtra("code", code)).setup().get();
        // Drains the main looper so work the screen posts while loading has run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static GalleryActivity view(int position) {
        // The list is opened first so AppState.files holds the three files that the viewer's
        // position indexes.
        list(0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void listShowsTheFolderNewestFirstAndOpensTheTappedFile() {
        GalleryViewerActivity list = list(0);
        // Newest first by modification time, so position 1 is the video and position 2 the oldest
        // photo.
        assertEquals(Arrays.asList(newest, video, oldest), AppState.files);
        assertEquals(View.GONE, list.findViewById(R.id.empty_box).getVisibility());
        RecyclerView grid = list.findViewById(R.id.gallery_viewer_recyclerview);
        // Only the video row shows the play icon.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.play_icon).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.play_icon).getVisibility());

        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's index travels as the position extra.
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void anAppLovinBannerMovesIntoTheListOnEveryResume() {
        // The AdManager banner is cleared so the AppLovin one is used; it is a static, so the
        // finally block resets it for later tests.
        AdManager.bannerAd = null;
        ApplovinAdManager.bannerAd = new View(RuntimeEnvironment.getApplication());
        try {
            ActivityController<GalleryViewerActivity> list = Robolectric.buildActivity(GalleryViewerActivity.class,
                    new Intent().putExtra("code", 0)).setup();
            // After a pause and resume, the banner must be back inside the list's bottom frame.
            list.pause().resume();
            assertSame(list.get().findViewById(R.id.frameLayout_bottom), ApplovinAdManager.bannerAd.getParent());
        } finally {
            ApplovinAdManager.bannerAd = null;
        }
    }

    @Test
    public void anEmptyFolderShowsTheEmptyBox() {
        oldest.delete();
        video.delete();
        newest.delete();
        assertEquals(View.VISIBLE, list(0).findViewById(R.id.empty_box).getVisibility());
    }

    @Test
    public void favouritesListWhatWasHearted() {
        GalleryActivity gallery = view(2);
        GalleryBinding binding = GalleryActivity.Companion.getBinding();
        // Position 2 is the oldest photo; hearting it stores its absolute path under favFiles and
        // fills the heart.
        binding.favoriteButton.performClick();
        assertEquals(R.drawable.ic_fav_yes, shadowOf(binding.favoriteButton.getDrawable()).getCreatedFromResId());
        assertTrue(DashboardActivity.sharedPeref.getString("favFiles", "").contains(oldest.getAbsolutePath()));

        // Paging to position 0, the newest, which was never hearted, must clear the flag and the
        // icon.
        binding.viewPager.setCurrentItem(0, false);
        assertFalse(gallery.isFavorite);
        assertEquals(R.drawable.ic_heart, shadowOf(binding.favoriteButton.getDrawable()).getCreatedFromResId());

        list(1);
        // The favourites list, code 1, must hold only the hearted file.
        assertEquals(Arrays.asList(oldest), AppState.files);
    }

    @Test
    public void detailsShowTheFileShown() {
        view(1);
        GalleryBinding binding = GalleryActivity.Companion.getBinding();
        binding.detailsButton.performClick();
        settle();
        assertEquals(video.getName(), binding.details.nameText.getText().toString());
        assertEquals(video.getAbsolutePath(), binding.details.pathText.getText().toString());
        assertEquals("1.50 MB", binding.details.sizeText.getText().toString());
        assertEquals(R.drawable.ic_round_ondemand_video_24,
                shadowOf(binding.details.typeIcon.getDrawable()).getCreatedFromResId());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(binding.details.bottomSheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // Tapping the overlay must collapse the sheet and hide the overlay.
        binding.overlay.performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(View.GONE, binding.overlay.getVisibility());
    }

    /** Lets the bottom sheet finish its slide. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void deleteShown() {
        GalleryActivity.Companion.getBinding().deleteButton.performClick();
        // Confirms the deletion in the dialog's yes button before draining the looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheFileShownFromDiskAndList() {
        GalleryActivity gallery = view(1);
        deleteShown();
        assertFalse(video.exists());
        assertEquals(Arrays.asList(newest, oldest), AppState.files);
        GalleryBinding binding = GalleryActivity.Companion.getBinding();
        assertEquals(2, binding.viewPager.getAdapter().getItemCount());
        // After removing the middle item of three, the pager stays at index 1, which now shows the
        // oldest photo.
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void deletingTheFirstFileClosesTheViewer() {
        // Removing the file at position 0 must close the viewer instead of moving to another page.
        GalleryActivity gallery = view(0);
        deleteShown();
        assertFalse(newest.exists());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void shareSendsTheFileShown() {
        GalleryActivity gallery = view(2);
        GalleryActivity.Companion.getBinding().shareButton.performClick();
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI under the app's provider authority, and its
        // path ends with the file's name.
        assertEquals("com.ioscamera.ioscam.selfiecamera.oscam.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + oldest.getName()));
    }

    @Test
    public void muteSilencesAndRestoresTheMusicStream() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Starts at volume 5, so muting must bring it to 0 and unmuting must raise it above 0,
        // with the icon following each change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        view(1);
        ImageView volume = GalleryActivity.Companion.getBinding().volumeButton;
        volume.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_vol_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(R.drawable.ic_vol_onn, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }
}
