/*
 * Checks that the app's Firebase messaging service, found through its manifest entry, logs a new
 * token and queues one topic subscribe and one unsubscribe in the Firebase library's preferences.
 * Before each test, Firebase's process-wide state is reset so that FirebaseInitProvider can start
 * it again. The test then builds the service with Robolectric, hands it the new-token intent and
 * polls the preferences until both topic changes are stored.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push service the manifest declares, through the real Firebase Messaging and Instance ID libraries (no backend here). */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /**
     * Starts FirebaseApp as Android's start of FirebaseInitProvider would. Android starts the app in
     * a new process; here earlier tests ran in this JVM, so the library's per-process topic store is
     * dropped first.
     */
    @Before
    public void startFirebase() throws Exception {
        // The library holds its topic store in a static field. Setting that field to null makes
        // the next use build a store over this test's preferences, instead of reusing one left by
        // an earlier test.
        Field topicsStore = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        topicsStore.setAccessible(true);
        topicsStore.set(null, null);
        // Drops FirebaseApp instances left by earlier tests, so that starting the provider below
        // registers a new default app.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ioscamera.ioscam.selfiecamera.oscam.firebaseinitprovider");
    }

    @Test
    public void newTokenRefreshesTheInstanceIdAndQueuesTheTopicChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Finds the service by the MESSAGING_EVENT action it declares, so the test never names the
        // class. If no such service is declared, resolveService gives null and this line throws.
        String name = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name;
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric
                .buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get();

        // Firebase hands a new token to the service as this intent.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        // The service logs under the tag "TAG", and get(0) requires the token line to be the first
        // log under that tag.
        assertEquals("onNewToken: token-1", ShadowLog.getLogsForTag("TAG").get(0).msg);
        // The subscribe and unsubscribe wait in the library's queue (there are no Play services to send them).
        SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.appid", 0);
        // The topic changes arrive asynchronously. The loop polls up to 100 times at 100 ms, about
        // 10 s, until the unsubscribe marker "U!" shows up, running the main looper between
        // checks.
        for (int i = 0; i < 100 && !topics.getString("topic_operation_queue", "").contains("U!"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each queued entry is S! or U!, then the topic, then a comma: one subscribe followed by
        // one unsubscribe, in that order.
        assertEquals("S!com.example.lens,U!com.example.lens.debug,", topics.getString("topic_operation_queue", ""));
    }
}
