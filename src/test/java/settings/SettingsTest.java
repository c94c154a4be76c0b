/*
 * Drives SettingsActivity by clicking the rows of its view binding and checks the values stored in
 * the dashboard's shared preferences. Before each test, the camera stub is installed, a fresh
 * activity is set up, and its binding and those preferences are kept in fields. The last test
 * works the other way round: it writes preferences first and checks that a newly opened screen
 * shows them as checked controls.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;
import com.bradator.secure.ioscamera.ui.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camerastub.CameraStub;
import viewbinding.SettingsBinding;

/** Each choice must land where the camera screen reads its settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity settings;
    private SettingsBinding rows;
    private SharedPreferences camera;

    @Before
    public void open() {
        CameraStub.install();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // binding is read from another package, so it must stay public.
        rows = settings.binding;
        // These are the preferences object held by DashboardActivity's holder, the same one the
        // assertions read for every choice.
        camera = DashboardActivity.DashboardPrefsHolder.getPrefs();
    }

    /**
     * rowNotifications turns on HDR, rowSecurity night and rowTheme beauty. Turning one on clears
     * the other two in storage and unchecks their switches. The last click shows that the cycle
     * wraps from beauty back to HDR.
     */
    @Test
    public void hdrNightAndBeautyExcludeEachOther() {
        rows.rowNotifications.performClick();
        assertTrue(camera.getBoolean("isHdr", false));
        rows.rowSecurity.performClick();
        assertTrue(camera.getBoolean("isNight", false));
        assertFalse(camera.getBoolean("isHdr", true));
        assertFalse(rows.hdrSwitch.isChecked());
        rows.rowTheme.performClick();
        assertTrue(camera.getBoolean("isBeauty", false));
        assertFalse(camera.getBoolean("isNight", true));
        assertFalse(rows.nightSwitch.isChecked());
        rows.rowNotifications.performClick();
        assertTrue(camera.getBoolean("isHdr", false));
        assertFalse(camera.getBoolean("isBeauty", true));
        assertFalse(rows.beautySwitch.isChecked());
    }

    /**
     * rowPrivacy toggles flashMode between 1 and 0, and rowRemember is hidden while the mode is 1.
     * rowRemember sets mode 2. rowBackup turns OCR on, radioOption1 picks the front camera and
     * radioOption2 the back one, otherRatioButton clears is4Ratio3 and ratio4By3Button sets it.
     */
    @Test
    public void flashOcrCameraAndRatio() {
        rows.rowPrivacy.performClick();
        assertEquals(1, camera.getInt("flashMode", -1));
        assertEquals(View.GONE, rows.rowRemember.getVisibility());
        rows.rowPrivacy.performClick();
        assertEquals(0, camera.getInt("flashMode", -1));
        rows.rowRemember.performClick();
        assertEquals(2, camera.getInt("flashMode", -1));

        rows.rowBackup.performClick();
        assertTrue(camera.getBoolean("isOCR", false));

        rows.radioOption1.performClick();
        assertTrue(camera.getBoolean("isFront", false));
        rows.radioOption2.performClick();
        assertFalse(camera.getBoolean("isFront", true));

        rows.otherRatioButton.performClick();
        assertFalse(camera.getBoolean("is4Ratio3", true));
        rows.ratio4By3Button.performClick();
        assertTrue(camera.getBoolean("is4Ratio3", false));
    }

    /**
     * rowAccount starts ProScreenActivity with code 1 in its intent. The back icon must end with
     * the activity finishing, which is checked after the main looper has run its queued work.
     */
    @Test
    public void proAndBack() {
        rows.rowAccount.performClick();
        Intent pro = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProScreenActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(1, pro.getIntExtra("code", -1));
        rows.backIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void opensWithTheStoredChoices() {
        // These values are written before a second activity is built, so that its setup reads
        // them. flashMode 2 should show as the remember box checked, and isFront true as
        // radioOption1.
        camera.edit().putBoolean("isNight", true).putInt("flashMode", 2).putBoolean("isFront", true)
                .putBoolean("is4Ratio3", false).commit();
        // The activity from open() is left as it was; only this newly built one is checked.
        SettingsBinding reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get().binding;
        assertTrue(reopened.nightSwitch.isChecked());
        // Only isNight was stored, so HDR must load unchecked.
        assertFalse(reopened.hdrSwitch.isChecked());
        assertTrue(reopened.rememberCheck.isChecked());
        assertTrue(reopened.radioOption1.isChecked());
        // is4Ratio3 false shows as the other-ratio button checked.
        assertTrue(reopened.otherRatioButton.isChecked());
    }
}
