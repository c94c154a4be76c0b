/*
 * Runs the home screen, where every button hands off to a small listener class built with this
 * activity and an index. A launch that needs permissions first asks for them, either in place with
 * a request code or through PermissionActivity. When the answer comes back granted, continueLaunch
 * builds the same listener and index and runs it again. The static fields and nested holder
 * classes give every screen one shared SharedPreferences and one Editor for the whole process.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdConfig;
import app.camera.handlers.AlertDismissListener;
import app.camera.handlers.DashboardClickListener;
import app.camera.handlers.DashboardMenuClickListener;
import app.camera.handlers.DialogDismissListener;
import app.camera.handlers.DrawerClickListener;
import app.camera.handlers.FeedbackSendListener;
import app.camera.handlers.OpenSettingsListener;
import app.camera.handlers.RatingStarListener;
import app.camera.handlers.RatingSubmitListener;
import app.camera.handlers.ShareClickListener;
import app.camera.handlers.Star2ClickListener;
import app.camera.handlers.Star3ClickListener;
import app.camera.handlers.StarRatingResetListener;
import app.camera.runtime.NavigationSelectionListener;
import config.AppConfig;
import runtime.IntCounter;
import viewbinding.ActivityDashboardBinding;

/**
 * The dashboard: the camera modes, galleries, settings, pro, rating, feedback, share and exit, each
 * also in the drawer's menu. Its companion holds the app's one preferences file and one cached
 * Editor, which every screen reads and writes under the names below; they are set when the app
 * starts (CameraApplication).
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file that every screen reads through these fields.
     */
    public static final String PREFS_NAME = "ioscamera";

    /**
     * All five fields alias one SharedPreferences object; they stay null until initPreferences
     * runs.
     */
    public static SharedPreferences sharedPeref;
    /**
     * One Editor reused by every writer. Writes in this app end in apply, which updates the
     * in-memory values at once, so a read right after a write sees the new value.
     */
    public static SharedPreferences.Editor sharedPerefEditor;
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences p;

    /** Opens the preferences file and its Editor once for the process. */
    public static void initPreferences(Context context) {
        sharedPeref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Android returns the same SharedPreferences for the same name, so a second call only
        // replaces the cached Editor; edits pending in the old one are dropped.
        sharedPerefEditor = sharedPeref.edit();
        prefs = sharedPeref;
        preferences = sharedPeref;
        p = sharedPeref;
    }

    /**
     * Set in onCreate; the click wiring and lookups below go through it.
     */
    public ActivityDashboardBinding binding;

    /** The launches that wait for a permission; the answer to each request repeats its launch. */
    public int dashboardRequestCode = 101;
    /**
     * The codes must stay distinct. continueLaunch tests them in a fixed order, so a duplicate
     * value would always resume the first matching launch.
     */
    public int mainCode0RequestCode = 102;
    public int mainCode1RequestCode = 103;
    public int mainCode2RequestCode = 104;
    public int mainCode6RequestCode = 105;
    public int galleryCode0RequestCode = 106;
    public int galleryCode1RequestCode = 107;
    /** The launch an in-place request (askPermissions) belongs to. */
    public int pendingRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer layout is the binding's root, so it is what becomes the content view.
        binding = ActivityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.drawerLayout);
        // continueLaunch rebuilds the same class and index to repeat a launch once permission is
        // granted, so the button and its resume take one path. For example, photo_button uses
        // DashboardClickListener 0, which dashboardRequestCode also maps to.
        onClick(R.id.photo_button, new DashboardClickListener(this, 0));
        onClick(R.id.effects_button, new DashboardClickListener(this, 1));
        onClick(R.id.camera_button, new DashboardClickListener(this, 2));
        onClick(R.id.time_lapse_button, new DrawerClickListener(this, 0));
        onClick(R.id.menu_button, new DrawerClickListener(this, 1));
        onClick(R.id.video_button, new DashboardMenuClickListener(this, 0));
        onClick(R.id.gallery_button, new DashboardMenuClickListener(this, 1));
        onClick(R.id.share_button, new DashboardMenuClickListener(this, 2));
        onClick(R.id.exit_button, new DashboardMenuClickListener(this, 3));
        onClick(R.id.slow_mo_button, new ShareClickListener(this, 0));
        onClick(R.id.favourites_button, new ShareClickListener(this, 1));
        // OpenSettingsListener is handed to the interstitial helper instead of opening settings
        // directly, so the settings screen is reached through that helper.
        onClick(R.id.settings_button, v -> AdConfig.AdDisplayHelper.showInterstitial(
                AppConfig.settingDashboardInterstitial, this, new OpenSettingsListener(this)));
        // The pro screen is opened with the int extra "code" set to 1.
        onClick(R.id.pro_button, v -> startActivity(new Intent(this, ProScreenActivity.class).putExtra("code", 1)));
        onClick(R.id.rate_button, v -> showRatingDialog());
        onClick(R.id.feedback_button, v -> showFeedbackDialog());
        // The menu also works when the drawer is opened by a swipe rather than the menu button.
        binding.navigationView.setNavigationItemSelectedListener(new NavigationSelectionListener(this, 18));
        // The native ad container is looked up on the whole activity, not through binding.content
        // like the buttons.
        AdConfig.AdDisplayHelper.showNative(this, findViewById(R.id.native_frame), AppConfig.dashboardNative, null);
    }

    /**
     * Ids are looked up only under binding.content; an id missing from that layout gives null, and
     * setting the listener then throws.
     */
    private void onClick(int id, View.OnClickListener listener) {
        binding.content.findViewById(id).setOnClickListener(listener);
    }

    public boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public boolean hasMicrophonePermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasStoragePermission() {
        // True only when every permission PermissionActivity lists for storage is granted; an
        // empty list counts as granted.
        for (String permission : PermissionActivity.storagePermissions()) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks in place for storage, plus camera and microphone as flagged, for pendingRequestCode's launch. */
    public void askPermissions(boolean camera, boolean microphone) {
        // Storage is always included. The request goes out under whatever pendingRequestCode holds
        // at the call, so the caller sets it first. Left at its default 0, it matches no launch in
        // continueLaunch and the grant resumes nothing.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(PermissionActivity.storagePermissions()));
        if (camera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (microphone) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), pendingRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted, for example the dialog was dismissed;
        // nothing is shown then.
        if (grantResults.length == 0) {
            return;
        }
        // One denial anywhere in the batch stops the launch. For example, camera granted but
        // microphone denied shows the toast and opens nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when every permission asked for was granted.
        continueLaunch(requestCode);
    }

    /** PermissionActivity answers RESULT_OK once every group it asked for is granted. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including backing out of PermissionActivity, leaves the dashboard as
        // it is.
        if (resultCode == RESULT_OK) {
            continueLaunch(requestCode);
        }
    }

    /** Repeats the launch the request code belongs to; its permission check now passes. */
    private void continueLaunch(int requestCode) {
        // Each request code maps to the listener class and index its button uses. A code not
        // listed leaves launch null, and nothing runs.
        View.OnClickListener launch = null;
        if (requestCode == dashboardRequestCode) {
            launch = new DashboardClickListener(this, 0);
        } else if (requestCode == mainCode6RequestCode) {
            launch = new DashboardClickListener(this, 1);
        } else if (requestCode == mainCode0RequestCode) {
            launch = new DrawerClickListener(this, 0);
        } else if (requestCode == mainCode2RequestCode) {
            launch = new DashboardMenuClickListener(this, 0);
        } else if (requestCode == galleryCode0RequestCode) {
            launch = new DashboardMenuClickListener(this, 1);
        } else if (requestCode == mainCode1RequestCode) {
            launch = new ShareClickListener(this, 0);
        } else if (requestCode == galleryCode1RequestCode) {
            launch = new ShareClickListener(this, 1);
        }
        if (launch != null) {
            // The listener is called with a null view, so every launch path reached from here must
            // not rely on the view argument.
            launch.onClick(null);
        }
    }

    /** Five stars sharing one counter; submit rates in the store at 4-5 stars, else thanks and closes. */
    public void showRatingDialog() {
        // Inflated without a parent because the AlertDialog hosts the view.
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        AlertDialog alert = new AlertDialog.Builder(this).setView(view).create();
        ImageView star1 = view.findViewById(R.id.star1);
        ImageView star2 = view.findViewById(R.id.star2);
        ImageView star3 = view.findViewById(R.id.star3);
        ImageView star4 = view.findViewById(R.id.star4);
        ImageView star5 = view.findViewById(R.id.star5);
        // One counter object is shared by all five stars and by submit, so submit reads whatever
        // count the stars last set.
        IntCounter count = new IntCounter();
        // star1 and star5 share StarRatingResetListener and are told apart only by the last
        // argument, 0 or 1.
        star1.setOnClickListener(new StarRatingResetListener(star1, this, star2, star3, star4, star5, count, 0));
        star2.setOnClickListener(new Star2ClickListener(star1, this, star2, star3, star4, star5, count));
        star3.setOnClickListener(new Star3ClickListener(star1, this, star2, star3, star4, star5, count));
        star4.setOnClickListener(new RatingStarListener(star1, this, star2, star3, star4, star5, count));
        star5.setOnClickListener(new StarRatingResetListener(star1, this, star2, star3, star4, star5, count, 1));
        // The dialog is created before any listener so that submit and close can be handed it; it
        // is shown only after all are wired.
        view.findViewById(R.id.submit_button).setOnClickListener(new RatingSubmitListener(count, this, alert));
        view.findViewById(R.id.close_button).setOnClickListener(new DialogDismissListener(alert, 0));
        alert.show();
    }

    public void showFeedbackDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        AlertDialog alert = new AlertDialog.Builder(this).setView(view).create();
        // The send listener gets the feedback_text view itself, so it can read the text at tap
        // time rather than when the dialog opens.
        view.findViewById(R.id.send_button).setOnClickListener(
                new FeedbackSendListener(view.findViewById(R.id.feedback_text), this, alert));
        view.findViewById(R.id.cancel_button).setOnClickListener(new AlertDismissListener(alert, 0));
        alert.show();
    }

    /**
     * Returns the same object as sharedPeref, so it is null before initPreferences.
     */
    public static final class Companion {

        public static SharedPreferences getPreferences() {
            return sharedPeref;
        }
    }

    /**
     * Gives the shared preferences under two names plus the one cached Editor; all are null before
     * initPreferences.
     */
    public static final class DashboardCompanion {

        public static SharedPreferences getPrefs() {
            return sharedPeref;
        }

        public static SharedPreferences getPreferences() {
            return sharedPeref;
        }

        public static SharedPreferences.Editor getEditor() {
            return sharedPerefEditor;
        }
    }

    /**
     * Another accessor for the same shared preferences object.
     */
    public static final class DashboardPrefsHolder {

        public static SharedPreferences getPrefs() {
            return sharedPeref;
        }
    }
}
