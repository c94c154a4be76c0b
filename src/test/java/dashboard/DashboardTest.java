/*
 * Drives the dashboard's buttons, drawer menu and rating and feedback dialogs, and checks which
 * activity each one starts and with which extras. open builds a fresh dashboard after
 * CameraStub.install for every test, and each test grants only the permissions it needs. click
 * performs a view click, drains the main looper so posted work runs, then takes the next started
 * intent. The permission tests change the static AppConfig.isPermissionScreenOn, so resetConfig
 * puts it back to true after every test to keep one test's setting out of the next.
 */
package dashboard;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import camerastub.CameraStub;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The full set, granted before the camera-mode launches so none of them is diverted to a
     * permission request.
     */
    private static final String[] ALL = {CAMERA, RECORD_AUDIO, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
    private DashboardActivity dashboard;

    @Before
    public void open() {
        CameraStub.install();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @After
    public void resetConfig() {
        AppConfig.isPermissionScreenOn = true;
    }

    private void grant(String... permissions) {
        shadowOf(dashboard.getApplication()).grantPermissions(permissions);
    }

    private Intent click(int id) {
        dashboard.binding.content.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing; callers that expect a launch then fail on
        // that null.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /**
     * The code extra defaults to -1 here, so a missing extra fails the match instead of passing as
     * 0.
     */
    private static void assertStarts(Class<?> screen, int code, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(code, intent.getIntExtra("code", -1));
    }

    @Test
    public void eachModeOpensTheCameraWithItsCode() {
        grant(ALL);
        // Pairs of button id and the code extra MainActivity must receive. Time lapse sends 0,
        // which the -1 default in assertStarts keeps apart from a missing extra.
        int[][] buttonAndCode = {{R.id.photo_button, 3}, {R.id.effects_button, 6}, {R.id.camera_button, 7},
                {R.id.time_lapse_button, 0}, {R.id.video_button, 2}, {R.id.slow_mo_button, 1}};
        for (int[] mode : buttonAndCode) {
            assertStarts(MainActivity.class, mode[1], click(mode[0]));
        }
    }

    @Test
    public void galleriesOpenWithStorageAlone() {
        // Only the media permissions are granted: the galleries must open without camera or
        // microphone.
        grant(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        assertStarts(GalleryViewerActivity.class, 0, click(R.id.gallery_button));
        assertStarts(GalleryViewerActivity.class, 1, click(R.id.favourites_button));
    }

    @Test
    public void missingPermissionOpensThePermissionScreenForTheLaunch() {
        // Camera and microphone are withheld, so slow motion must go to the permission screen
        // instead. That screen is flagged for both and started for result with the dashboard's
        // mainCode1RequestCode.
        grant(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        Intent intent = click(R.id.slow_mo_button);
        ShadowActivity.IntentForResult forResult = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isCamera", false));
        assertTrue(intent.getBooleanExtra("isMicrophone", false));
        assertEquals(dashboard.mainCode1RequestCode, forResult.requestCode);
    }

    @Test
    public void inPlaceRequestContinuesTheSameLaunchOnlyWhenGranted() {
        // With the permission screen off, the photo button must ask for media and camera
        // permissions in place, under dashboardRequestCode.
        AppConfig.isPermissionScreenOn = false;
        click(R.id.photo_button);
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(dashboard.dashboardRequestCode, request.requestCode);
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA}, request.requestedPermissions);

        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED; a single denial
        // among the three must start nothing and show the denied toast.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, -1});
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(dashboard.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // The shadow application is granted the same permissions first, so its state agrees with
        // the all-granted result array below.
        grant(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA);
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        // The launch that follows a full grant is drained from the looper before the test looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarts(MainActivity.class, 3, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void settingsProShareAndExit() {
        assertEquals(SettingsActivity.class.getName(), click(R.id.settings_button).getComponent().getClassName());
        assertStarts(ProScreenActivity.class, 1, click(R.id.pro_button));
        // Share goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND intent
        // carrying the store link.
        Intent share = click(R.id.share_button).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + dashboard.getPackageName()));
        click(R.id.exit_button);
        assertTrue(dashboard.isFinishing());
    }

    private AlertDialog openDialog(int button) {
        click(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int drawn(AlertDialog dialog, int star) {
        // Returns the drawable resource the star's image was created from, which Robolectric's
        // drawable shadow records.
        return shadowOf(((ImageView) dialog.findViewById(star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourStarsOpenTheStorePage() {
        AlertDialog dialog = openDialog(R.id.rate_button);
        // Tapping the fourth star must fill up to it and leave the fifth empty; four stars then
        // sends the user to the store page.
        dialog.findViewById(R.id.star4).performClick();
        assertEquals(R.drawable.ic_star_fill, drawn(dialog, R.id.star4));
        assertEquals(R.drawable.ic_star_emp, drawn(dialog, R.id.star5));
        dialog.findViewById(R.id.submit_button).performClick();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("market://details?id=" + dashboard.getPackageName(), store.getDataString());
    }

    @Test
    public void threeStarsThankAndClose() {
        AlertDialog dialog = openDialog(R.id.rate_button);
        // Three stars fill up to the third. Submitting then only thanks the user and closes the
        // dialog, with no store launch.
        dialog.findViewById(R.id.star3).performClick();
        assertEquals(R.drawable.ic_star_fill, drawn(dialog, R.id.star3));
        assertEquals(R.drawable.ic_star_emp, drawn(dialog, R.id.star4));
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void feedbackIsMailedWithTheTypedText() {
        AlertDialog dialog = openDialog(R.id.feedback_button);
        ((EditText) dialog.findViewById(R.id.feedback_text)).setText("More filters");
        // The mail goes through a chooser too; the typed text becomes the body under a fixed
        // subject, and the dialog closes.
        dialog.findViewById(R.id.send_button).performClick();
        Intent mail = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("More filters", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("OS Camera Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dialog.isShowing());
    }

    /** Robolectric draws no frames, so the drawer's slide is settled the way a frame would. */
    private void toggleDrawer() {
        click(R.id.menu_button);
        // idleFor runs the drawer's timed callbacks. computeScroll then applies the scroller's
        // position the way a drawn frame would, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.binding.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerTogglesAndItsMenuDoesWhatTheDashboardDoes() {
        toggleDrawer();
        assertTrue(dashboard.binding.drawerLayout.isDrawerOpen(Gravity.START));
        toggleDrawer();
        assertFalse(dashboard.binding.drawerLayout.isDrawerOpen(Gravity.START));

        grant(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        // Invokes the navigation menu item directly. It shares the favourites button's id and must
        // open the gallery with code 1, the same as the dashboard button.
        dashboard.binding.navigationView.getMenu().performIdentifierAction(R.id.favourites_button, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertStarts(GalleryViewerActivity.class, 1, shadowOf(dashboard).getNextStartedActivity());
    }
}
