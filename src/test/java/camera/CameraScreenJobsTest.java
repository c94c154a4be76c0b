package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.camera.CaptureControl;
import state.AppState;

/** The camera screen's jobs: each mode's preview, switching cameras, the gallery, permissions. */
public class CameraScreenJobsTest extends CameraScreenTest {

    @Test
    public void eachDashboardCodeBindsItsModesUseCases() throws Exception {
        String[] labels = {"TIME-LAPSE", "SLO-MO", "VIDEO", "PHOTO", "", "", "EFFECTS", "PHOTO"};
        for (int code : new int[] {0, 1, 2, 3, 6, 7}) {
            if (controller != null) controller.pause().stop().destroy();
            CaptureControl.boundCamera = null;
            start(code);
            ProcessCameraProvider provider = ProcessCameraProvider.getInstance(app).get();
            boolean video = code <= 2, effects = code == 6;
            assertEquals(video, bound(provider, CaptureControl.recording));
            assertEquals(!video, bound(provider, CaptureControl.camera));
            assertEquals(effects, bound(provider, CaptureControl.imageAnalysis));
            assertEquals(labels[code], selectedLabel());
        }
    }

    @Test
    public void shutterSavesThePhotoInDcimThroughMediaStoreAndShowsIt() throws Exception {
        start(3);
        ui.actionPanel.performClick();
        waitFor(() -> !AppState.files.isEmpty() && ui.previewImage.getDrawable() != null);
        File photo = AppState.files.get(0);
        try (Cursor row = photos()) {
            assertTrue(row.moveToFirst());
            assertEquals("DCIM/OS16Camera", row.getString(row.getColumnIndexOrThrow("relative_path")));
            assertEquals(new File(dcim(), row.getString(row.getColumnIndexOrThrow("_display_name"))), photo);
        }
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
    }

    @Test
    public void switchingCamerasRebindsTheOtherLens() {
        start(3);
        ui.bottomPanel.performClick();
        waitFor(() -> CaptureControl.boundCamera != null
                && CaptureControl.boundCamera.getCameraInfo().getLensFacing() == CameraSelector.LENS_FACING_FRONT);
        assertTrue(DashboardActivity.sharedPeref.getBoolean("isFront", false));
        ui.switchCameraButton.performClick();
        waitFor(() -> CaptureControl.boundCamera != null
                && CaptureControl.boundCamera.getCameraInfo().getLensFacing() == CameraSelector.LENS_FACING_BACK);
    }

    @Test
    public void galleryButtonSaysEmptyOrOpensTheGallery() throws Exception {
        start(3);
        ui.galleryButton.performClick();
        assertEquals("Empty Gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        new FileOutputStream(new File(dcim(), "10_00_00.jpg")).close();
        ui.previewImage.performClick();
        idle(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingPermissionOpensThePermissionScreen() {
        shadowOf(app).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        controller = org.robolectric.Robolectric.buildActivity(com.bradator.secure.ioscamera.ui.activities.MainActivity.class,
                new Intent(app, com.bradator.secure.ioscamera.ui.activities.MainActivity.class).putExtra("code", 2));
        activity = controller.setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCamera", false) && next.getBooleanExtra("isStorage", false)
                && next.getBooleanExtra("isMicrophone", false));
        assertTrue(activity.isFinishing());
        assertFalse(CaptureControl.boundCamera != null);
    }

    private static boolean bound(ProcessCameraProvider provider, UseCase useCase) {
        return useCase != null && provider.isBound(useCase);
    }

    /** The mode label the strip shows as selected (golden). */
    private String selectedLabel() {
        int golden = activity.getColor(R.color.golden);
        for (int i = 0; i < ui.queueList.getChildCount(); i++) {
            TextView label = ui.queueList.getChildAt(i).findViewById(R.id.text_view);
            if (label.getCurrentTextColor() == golden) return label.getText().toString();
        }
        return null;
    }
}
