/*
 * Tests the pro screen with the real billing client and with the purchase listener called by hand.
 * open(code) builds the screen with a "code" extra and runs its due tasks. purchase(state) and
 * result(code) build the arguments that onPurchasesUpdated takes, and purchased() reads the flag a
 * successful update sets. Once a purchase is recorded, LoadingScreenTest's helpers start the
 * splash to show where the flag sends the user. FirebaseApp is restarted per test as in that
 * class, but the static ad and config fields are not reset here.
 */
package pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.internal.a_2;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;
import camerastub.CameraStub;
import loading.LoadingScreenTest;
import runtime.PurchaseUpdateHandler;

/** The pro screen with the real billing client, which finds no Play Store here. */
@RunWith(RobolectricTestRunner.class)
public class ProScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startFirebase() {
        CameraStub.install();
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ioscamera.ioscam.selfiecamera.oscam.firebaseinitprovider");
    }

    @After
    public void shippedTemplate() {
        // Clears the template override that the paying user's start-button test sets through
        // LoadingScreenTest.template.
        System.clearProperty(a_2.TEMPLATE_PROPERTY);
    }

    static ProScreenActivity open(int code) {
        // Only the "code" extra is set. The idle runs tasks due at once but leaves delayed ones
        // pending, such as the close button's three-second reveal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProScreenActivity.class).putExtra("code", code);
        ProScreenActivity activity = Robolectric.buildActivity(ProScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<Purchase> purchase(int state) throws Exception {
        // Builds one purchase from raw purchase JSON with the given purchaseState and an
        // unacknowledged token; the constructor parses that JSON and can throw, hence the throws
        // clause.
        return Collections.singletonList(new Purchase("{\"orderId\":\"GPA.0000\",\"packageName\":\"com.ioscamera.ioscam.selfiecamera.oscam\","
                + "\"productId\":\"ioscamera.ioscam.selfiecamera.oscam\",\"purchaseTime\":1,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature"));
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static boolean purchased() {
        // A missing key reads as false, so a test that never records a purchase sees an unpaid
        // user.
        return DashboardActivity.sharedPeref.getBoolean("purchasedStatus", false);
    }

    @Test
    public void buyWithBillingUnavailableShowsTheToastAndLeavesTheScreenUsable() {
        ProScreenActivity activity = open(0);

        // Tapping the container starts a purchase attempt: a non-cancelable loader appears, the
        // toast asks the user to check the connection and the loader is dismissed, all by the time
        // the assertions run. The close button still appears after three seconds.
        activity.binding.container.performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(loader).isCancelable());
        assertEquals("Please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        assertFalse("the loader goes away again", loader.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.binding.closeButton.getVisibility());
    }

    @Test
    public void purchaseReportedToTheListenerIsRecordedAndTheNextStartSkipsThePro() throws Exception {
        ProScreenActivity activity = open(0);

        // An OK response carrying a purchaseState 0 purchase sets purchasedStatus.
        new PurchaseUpdateHandler(activity, 18).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), purchase(0));
        assertTrue(purchased());

        // Cleared because the static field may still hold a banner from another test. start() runs
        // only tasks already due, so a dashboard launch at once shows that the paid splash skips
        // both the timed wait and the pro screen.
        AdManager.bannerAd = null;
        LoadingActivity loading = LoadingScreenTest.start();
        assertNull("no banner for a paying user", AdManager.bannerAd);
        assertEquals(DashboardActivity.class.getName(), LoadingScreenTest.nextStarted().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startButtonOfAPayingUserGoesStraightToTheDashboard() throws Exception {
        // The user pays first. The native ad is then switched on, so the splash waits for the
        // start button, and its click goes to the dashboard instead of the pro screen.
        new PurchaseUpdateHandler(open(0), 18).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), purchase(0));
        LoadingScreenTest.template(folder, "loadingNativeAmAl", "am_al");
        LoadingActivity loading = LoadingScreenTest.start();
        LoadingScreenTest.idle(6000);

        loading.binding.startButton.performClick();
        assertEquals(DashboardActivity.class.getName(), LoadingScreenTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelledFailedOrPendingPurchasesLeaveTheUserUnpaid() throws Exception {
        ProScreenActivity activity = open(0);
        PurchaseUpdateHandler listener = new PurchaseUpdateHandler(activity, 18);

        // None of these counts as a purchase: a cancel with a null list, an error despite a valid
        // purchase, and OK with an empty list. The null list must not throw.
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), purchase(0));
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.emptyList());
        assertFalse(purchased());
        // OK with a purchaseState 4 purchase also leaves the flag unset.
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), purchase(4));
        assertFalse(purchased());
    }

    @Test
    public void closeAppearsAfterThreeSecondsAndLeadsToTheDashboard() {
        ProScreenActivity activity = open(0);

        assertEquals(View.INVISIBLE, activity.binding.closeButton.getVisibility());
        // The close button is hidden at first and shown after three seconds of looper time;
        // clicking it starts the dashboard and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.binding.closeButton.getVisibility());
        activity.binding.closeButton.performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreenOpenedWithCodeOneOnly() {
        // Back finishes the screen only when it was opened with code 1; with code 0 it is ignored.
        ProScreenActivity fromSettings = open(1);
        fromSettings.onBackPressed();
        assertTrue(fromSettings.isFinishing());

        ProScreenActivity fromLoading = open(0);
        fromLoading.onBackPressed();
        assertFalse(fromLoading.isFinishing());
    }
}
