package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.camera.CaptureControl;
import config.AppConfig;

/** The rules the camera screen's jobs rest on: permissions, the effects mode, the exposure strip's ends. */
public class CameraRulesTest extends CameraScreenTest {

    @Test
    public void shutterWithoutStorageSendsToThePermissionScreen() {
        start(3);
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ui.actionPanel.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCamera", false) && next.getBooleanExtra("isStorage", false));
        assertTrue(!next.getBooleanExtra("isMicrophone", true) && activity.isFinishing());
        idle(1000);
        try (Cursor entries = photos()) {
            assertEquals(0, entries.getCount());
        }
    }

    @Test
    public void withThePermissionScreenOffTheScreenAsksInPlaceThenStarts() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.isPermissionScreenOn = false;
        try {
            controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("code", 2));
            activity = controller.setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertTrue(Arrays.asList(request.requestedPermissions).containsAll(
                    Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            waitForCamera();
            assertTrue(CaptureControl.recording != null);
        } finally {
            AppConfig.isPermissionScreenOn = true;
        }
    }

    @Test
    public void switchingCamerasInTheEffectsModeKeepsTheEffects() {
        start(6);
        ui.bottomPanel.performClick();
        assertTrue(DashboardActivity.sharedPeref.getBoolean("isEffecter", false));
        waitFor(() -> CaptureControl.boundCamera != null && CaptureControl.boundCamera.getCameraInfo().getLensFacing() == 0);
        assertEquals(4, activity.cameraMode);
    }

    @Test
    public void theExposureStripsBlankEndsKeepTheLastIndex() {
        start(3);
        for (int i = 0; i < 30; i++) {
            ui.itemList.scrollBy(ui.itemList.getChildAt(0).getWidth(), 0);
        }
        idle(100);
        assertEquals("nill", ui.itemList.getChildAt(12).findViewById(com.ioscamera.ioscam.selfiecamera.oscam.R.id.opt_img_view).getTag());
        assertEquals(6, DashboardActivity.sharedPeref.getInt("vExp", 0));
    }
}
