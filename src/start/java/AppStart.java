import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import camerastub.CameraStub;

/**
 * Starts the app as Android would, under Robolectric: the stand-ins in place, the manifest's
 * launcher activity created, then the main looper run in virtual time so that the app's own timers
 * and navigation run. Prints each screen it reaches and writes a PNG of each to target/screens/.
 * It clicks nothing. Run with: mvn -q test -Dtest=AppStart (-Dstart.seconds=N, default 30).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private int screens;

    @Test
    public void start() throws Exception {
        CameraStub.install();
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        long seconds = Long.getLong("start.seconds", 30);
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
        }
        System.out.println("[start] after " + seconds + " s: " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : ""));
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("[start] screen " + (++screens) + ": " + type.getSimpleName());
        snapshot(activity, String.format("%02d-%s.png", screens, type.getSimpleName()));
        return activity;
    }

    /** Creates the manifest's content providers, as Android does when it starts the app (Robolectric does not). */
    private static void installProviders(Application app) throws Exception {
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** Draws the screen into a PNG where Robolectric's native graphics run. */
    private static void snapshot(Activity activity, String name) {
        try {
            View root = activity.getWindow().getDecorView();
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("[start] no picture of " + name + ": " + e);
        }
    }
}
