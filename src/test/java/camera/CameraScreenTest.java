package camera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.camera.CaptureControl;
import camerastub.CameraStub;
import camerastub.ShadowCaptureSession;
import state.AppState;
import viewbinding.CameraScreenBinding;

/** The camera screen as the dashboard opens it, on the camera and device stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraScreenTest {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected CameraScreenBinding ui;

    @Before
    public void setUpDevice() {
        CameraStub.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        // what a new process starts with
        AppState.files.clear();
        CaptureControl.outputDir = dcim();
        CaptureControl.boundCamera = null;
        CaptureControl.activeRecording = null;
    }

    @After
    public void shutDownCamera() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("camerastub.image");
        Future<Void> done = ProcessCameraProvider.shutdown();
        waitFor(done::isDone);
    }

    /** Opens the camera screen with the dashboard's code and waits until the camera streams. */
    protected MainActivity start(int code) {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("code", code));
        activity = controller.setup().get();
        ui = MainActivity.binding;
        waitForCamera();
        return activity;
    }

    /** Waits for a newly bound camera to be open and delivering frames. */
    protected void waitForCamera() {
        waitFor(() -> CaptureControl.boundCamera != null
                && CaptureControl.boundCamera.getCameraInfo().getCameraState().getValue() != null
                && CaptureControl.boundCamera.getCameraInfo().getCameraState().getValue().getType() == CameraState.Type.OPEN
                && ShadowCaptureSession.lastRequest() != null);
    }

    /** The app's folder in DCIM. */
    protected static File dcim() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera");
    }

    /** Points the camera stand-in at this image (until the test ends). */
    protected static void lookAt(BufferedImage image) throws IOException {
        File png = File.createTempFile("frame", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty("camerastub.image", png.getPath());
    }

    /** The photos the media store holds. */
    protected Cursor photos() {
        return app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    }

    /** Runs the main looper in virtual time, letting the camera's threads work between steps. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) return;
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
