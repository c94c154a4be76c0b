/*
 * Shows only the checkboxes for the permission groups the caller named in the intent extras, and
 * wires the allow button to a shared click listener. Every return to the screen and every
 * permission result goes through finishIfGranted. It ticks each box from the live grant state and
 * finishes with RESULT_OK once no asked group is missing. A group is granted only when every
 * permission in its array is, as isGranted checks.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import ads.AdConfig;
import app.camera.handlers.ActionClickListener;
import config.AppConfig;

/**
 * Asks for the permission groups its caller names (extras isCamera, isStorage, isMicrophone): the
 * allow button requests the first group still missing, one group per click. Once every asked group
 * is granted it returns RESULT_OK, so the caller goes on with the launch; a denial keeps this screen.
 */
public class PermissionActivity extends AppCompatActivity {

    /** Storage means the media permissions from API 33 on, external storage before. */
    public static String[] storagePermissions() {
        // Levels are tested from newest down, so each device gets exactly one array: API 31 fails
        // the first test and gets the read-only permission, API 29 gets read and write.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * All false until onCreate reads the extras; a group left false counts as satisfied in
     * finishIfGranted.
     */
    public boolean askPrimary;
    public boolean askSecondary;
    public boolean askTertiary;
    /**
     * Each group is checked as a whole, so on API 33 storage needs both media permissions.
     */
    public String[] primaryPermissions = {Manifest.permission.CAMERA};
    public String[] secondaryPermissions = storagePermissions();
    public String[] tertiaryPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * onRequestPermissionsResult here never reads the code and rechecks all three groups instead.
     */
    public int primaryRequestCode = 201;
    public int secondaryRequestCode = 202;
    public int tertiaryRequestCode = 203;

    private CheckBox cameraCheck;
    private CheckBox storageCheck;
    private CheckBox microphoneCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        askPrimary = getIntent().getBooleanExtra("isCamera", false);
        askSecondary = getIntent().getBooleanExtra("isStorage", false);
        askTertiary = getIntent().getBooleanExtra("isMicrophone", false);
        cameraCheck = findViewById(R.id.camera_check);
        storageCheck = findViewById(R.id.storage_check);
        microphoneCheck = findViewById(R.id.microphone_check);
        // GONE removes the rows of groups that were not asked, so no space is left for them.
        cameraCheck.setVisibility(askPrimary ? View.VISIBLE : View.GONE);
        storageCheck.setVisibility(askSecondary ? View.VISIBLE : View.GONE);
        microphoneCheck.setVisibility(askTertiary ? View.VISIBLE : View.GONE);
        findViewById(R.id.allow_button).setOnClickListener(new ActionClickListener(this, 2));
        AdConfig.AdDisplayHelper.showNative(this, findViewById(R.id.native_frame), AppConfig.permissionNative, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on every resume closes the screen even when a permission was granted in
        // system settings. With no extras set, the screen finishes at once on its first resume.
        finishIfGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The passed results are not read; the live state decides, so a denial leaves the screen
        // open for another click.
        finishIfGranted();
    }

    private void finishIfGranted() {
        cameraCheck.setChecked(hasPrimaryPermissions());
        storageCheck.setChecked(hasSecondaryPermissions());
        microphoneCheck.setChecked(hasTertiaryPermissions());
        // A group passes when not asked or fully granted. For example, camera asked and granted,
        // storage not asked, and microphone asked but denied gives false, so the screen stays.
        if ((!askPrimary || hasPrimaryPermissions()) && (!askSecondary || hasSecondaryPermissions())
                && (!askTertiary || hasTertiaryPermissions())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public boolean hasPrimaryPermissions() {
        return isGranted(primaryPermissions);
    }

    public boolean hasSecondaryPermissions() {
        return isGranted(secondaryPermissions);
    }

    public boolean hasTertiaryPermissions() {
        return isGranted(tertiaryPermissions);
    }

    private boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            // Returns at the first permission not granted; an empty array would count as granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
