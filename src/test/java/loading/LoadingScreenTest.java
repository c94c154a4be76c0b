/*
 * Drives the splash activity under Robolectric with FirebaseApp started through its init provider,
 * then checks which static settings the Remote Config fetch leaves behind and what the splash
 * starts once its timers run. Each test resets the static AppConfig, AdConfig and AdManager fields
 * in @Before. A test may then swap in an edited template with template(), call start(), advance
 * the paused main looper with idle() and pop launched intents with nextStarted(). The
 * TEMPLATE_PROPERTY system property is the state that template() and the tests share, and @After
 * clears it. ProScreenTest reuses the static helpers.
 */
package loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.internal.a_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdConfig;
import ads.AdManager;
import camerastub.CameraStub;
import config.AppConfig;

/** The splash screen, started as the launcher, with the Remote Config template on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts FirebaseApp as Android's start of FirebaseInitProvider would. */
    @Before
    public void startFirebase() {
        CameraStub.install();
        // Drops FirebaseApp instances left by an earlier test in the same JVM, so the provider
        // below starts the default app afresh instead of finding one already registered.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ioscamera.ioscam.selfiecamera.oscam.firebaseinitprovider");
        // These static fields outlive a single test, so they are set to values the shipped
        // template does not hold. A test that afterwards reads "am_al", 3 or a banner knows the
        // config was applied, and one that still reads "before", -1 and null knows it was not.
        AppConfig.loadingInterstitial = "before";
        AdConfig.interstitialLimit = -1;
        AdManager.bannerAd = null;
    }

    @After
    public void shippedTemplate() {
        // Without this, a later test would still point at this test's deleted temporary file
        // instead of running with no override, which the first test below relies on.
        System.clearProperty(a_2.TEMPLATE_PROPERTY);
    }

    /** Serves the shipped template with the given key/value pairs replaced. */
    public static void template(TemporaryFolder folder, String... pairs) throws Exception {
        JSONObject template = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/remoteconfig/template.json")), StandardCharsets.UTF_8));
        // Pairs are read as key, value, key, value, so an odd count throws on pairs[i + 1]. Each
        // key's entry under "parameters" is replaced whole, not merged, and keys missing from the
        // template are added. For example, template(folder, "isProInFlow", "false") yields
        // parameters.isProInFlow = {"defaultValue":{"value":"false"}}, with the value always
        // written as a string.
        for (int i = 0; i < pairs.length; i += 2) {
            template.getJSONObject("parameters").put(pairs[i], new JSONObject().put("defaultValue", new JSONObject().put("value", pairs[i + 1])));
        }
        // Each call writes a fresh file in the rule's folder and points the property at it; tests
        // call this before start(), so the file is in place when the splash runs.
        File file = folder.newFile();
        Files.write(file.toPath(), template.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(a_2.TEMPLATE_PROPERTY, file.getPath());
    }

    public static LoadingActivity start() {
        // setup() takes the activity through create, start and resume; the idle then runs every
        // main-looper task already due without moving the clock, so work posted with a delay is
        // still pending on return.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void idle(long millis) {
        // Moves the paused main-looper clock forward and runs every task that falls due within
        // that span; calls add up, so idle(5900) followed by idle(100) reaches the 6000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Intent nextStarted() {
        // Pops the oldest launch the application recorded that hasn't been read yet, or null if
        // there is none; each call consumes one, so a second call sees the next launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashAppliesRemoteConfigAndMovesOnWithNativeAdsOff() {
        LoadingActivity activity = start();

        // These values come from the shipped template and differ from the @Before ones, which
        // shows the fetched config was applied during start().
        assertEquals("am_al", AppConfig.loadingInterstitial);
        assertEquals(3, AdConfig.interstitialLimit);
        assertTrue(AppConfig.isProInFlow);
        assertNotNull("unpaid users get the banner", AdManager.bannerAd);
        assertFalse(activity.nativeAdEnabled);
        // The hand-off is timed: at 5900 ms nothing has started, and at 6000 ms the dashboard has
        // started with initCode 1.
        idle(5900);
        assertNull(nextStarted());
        idle(100);
        Intent next = nextStarted();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("initCode", 0));
        assertTrue(activity.isFinishing());
        assertEquals("the start button is skipped", View.GONE, activity.binding.startButton.getVisibility());
    }

    @Test
    public void fetchFailureSkipsTheConfigAndShowsTheStartViewAfterSixSeconds() {
        // Pointing the property at a file that doesn't exist makes the fetch fail, so the fields
        // keep their @Before values and no banner is set.
        System.setProperty(a_2.TEMPLATE_PROPERTY, new File(folder.getRoot(), "missing.json").getPath());
        LoadingActivity activity = start();

        assertEquals("before", AppConfig.loadingInterstitial);
        assertNull(AdManager.bannerAd);
        // By 6000 ms the timer has ended and the start button has replaced the loading view, yet
        // nothing is launched: the splash waits for a tap.
        idle(6000);
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        assertTrue(activity.timerDone);
        assertNull(nextStarted());
    }

    @Test
    public void blockingVersionSetsUpNothingAndLeavesTheSplashToItsTimers() throws Exception {
        // With this one parameter changed, none of the template's other values reach the static
        // fields. The splash then neither moves on by itself nor launches anything; it only shows
        // the start button after its timers.
        template(folder, "versionNameForBlockingAds", "1.4");
        LoadingActivity activity = start();

        assertEquals("before", AppConfig.loadingInterstitial);
        assertEquals(-1, AdConfig.interstitialLimit);
        assertNull(AdManager.bannerAd);
        idle(6000);
        assertTrue(activity.startReady);
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void timerFinishesLoadingWhenNoNativeAdShows() throws Exception {
        // Switching on the loading native ad turns off the automatic hand-off seen in the first
        // test, and the timers then run in two stages.
        template(folder, "loadingNativeAmAl", "am_al");
        LoadingActivity activity = start();

        assertTrue(activity.nativeAdEnabled);
        // After LOADING_TIME the timer is done but no ad has finished and the button is still
        // hidden; only START_DELAY later does the loading view give way to the button and
        // startReady become true.
        idle(LoadingActivity.LOADING_TIME);
        assertTrue(activity.timerDone);
        assertFalse(activity.adDone);
        assertEquals(View.GONE, activity.binding.startButton.getVisibility());
        idle(LoadingActivity.START_DELAY);
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        assertTrue(activity.startReady);
    }

    @Test
    public void startButtonPassesTheInterstitialToTheProScreen() throws Exception {
        template(folder, "loadingNativeAmAl", "am_al");
        LoadingActivity activity = start();
        idle(6000);

        // The click starts the pro screen with code 0 and finishes the splash, because isProInFlow
        // is true in the template.
        activity.binding.startButton.performClick();
        Intent next = nextStarted();
        assertEquals(ProScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("code", 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonGoesToTheDashboardWhenTheProScreenIsNotInTheFlow() throws Exception {
        // Same setup as the previous test, but isProInFlow is set to the string "false", which
        // sends the click to the dashboard instead.
        template(folder, "loadingNativeAmAl", "am_al", "isProInFlow", "false");
        LoadingActivity activity = start();
        idle(6000);

        activity.binding.startButton.performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseCheckAsksTheBillingClientWhichReportsNoBillingHere() {
        LoadingActivity activity = start();
        // One second is enough for the purchase check to have run; the billing client is not
        // ready, and the purchase flag reads as its default false.
        idle(1000);

        assertFalse(activity.billingClient.isReady());
        assertFalse(DashboardActivity.sharedPeref.getBoolean("purchasedStatus", false));
    }
}
