/*
 * Follows the dashboard's video button through the permission screen when no permission has been
 * granted beforehand. @Before builds the dashboard, clicks the button, takes the for-result intent
 * it started and builds the permission screen from it; the three fields keep that chain for the
 * tests. allowAndAnswer plays the system's part: it clicks allow, reads the request the screen
 * made and delivers an answer straight to onRequestPermissionsResult. The tests then pass the
 * screen's result back to the dashboard and check what the dashboard launches.
 */
package permission;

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

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import camerastub.CameraStub;

/** The dashboard's video launch with every permission missing, continued on the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private DashboardActivity dashboard;
    /**
     * The for-result start recorded by the dashboard. Its intent builds the screen and is later
     * given back through receiveResult, so the dashboard matches the reply to its own request.
     */
    private ShadowActivity.IntentForResult request;
    private PermissionActivity screen;

    @Before
    public void openFromTheDashboard() {
        CameraStub.install();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.binding.content.findViewById(R.id.video_button).performClick();
        request = shadowOf(dashboard).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
    }

    /** Clicks allow and answers the request it makes; returns the permissions asked for. */
    private String[] allowAndAnswer(boolean grant) {
        screen.findViewById(R.id.allow_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Granting updates the application's permission state and leaves every result at 0,
        // PackageManager.PERMISSION_GRANTED; denying fills the results with -1, PERMISSION_DENIED.
        // The screen is then called with the same request code and permissions it asked for.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return asked.requestedPermissions;
    }

    @Test
    public void grantingEachGroupLeadsToTheLaunch() {
        // Permissions are requested in three groups, one per click: camera, then images with
        // video, then audio. The screen finishes with RESULT_OK only after the last group is
        // granted.
        assertArrayEquals(new String[]{CAMERA}, allowAndAnswer(true));
        assertTrue(((CheckBox) screen.findViewById(R.id.camera_check)).isChecked());
        assertFalse(screen.isFinishing());
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO}, allowAndAnswer(true));
        assertArrayEquals(new String[]{RECORD_AUDIO}, allowAndAnswer(true));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The idle lets the dashboard handle the result before its launch is read, which is
        // MainActivity with code 2.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(2, launch.getIntExtra("code", -1));
    }

    @Test
    public void denyingKeepsTheScreenAndAsksAgain() {
        // A denial leaves the box unchecked and the screen open, and the next click asks for the
        // camera again rather than moving on.
        assertArrayEquals(new String[]{CAMERA}, allowAndAnswer(false));
        assertFalse(screen.isFinishing());
        assertFalse(((CheckBox) screen.findViewById(R.id.camera_check)).isChecked());
        assertArrayEquals(new String[]{CAMERA}, allowAndAnswer(false));
        assertFalse(screen.isFinishing());

        // Clears launches the dashboard recorded earlier, so the null check sees only what the
        // cancelled result would start.
        shadowOf(dashboard).clearNextStartedActivities();
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
