/*
 * Handles taps on the camera screen. Each control gets its own instance, and the int passed to the
 * constructor picks the action. Saving writes the activity's captured bitmap as a JPEG under the
 * public DCIM folder, adds the file to AppState.capturedFiles and loads it into the preview
 * thumbnail. The effect buttons and the "Original" button share a persisted "isEffecter" flag in
 * DashboardActivity's preferences, and the effect buttons set AppState.effectMode before the
 * preview is refreshed. The remaining modes open a web search for AppState.ocrText, open the
 * gallery, or check permissions.
 */
package app.camera.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import resources.ColorResources;
import runtime.KotlinIntrinsics;
import state.AppState;
import app.camera.HideViewRunnable;
import util.FileNames;
import viewbinding.CameraScreenBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MainActionListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 saves the capture, 1, 3 and 4 pick an effect, 2 returns to
     * the original image, 5 runs a web search, 6 opens the gallery, and any other value falls to
     * the permission check.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActionListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.mode) {
                case 0:
                    MainActivity mainActivity = this.activity;
                    CameraScreenBinding cameraScreenBinding = null;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity, "this$0");
                    // Both camera and storage permission are needed, and missing either sends the
                    // user to PermissionActivity. Finishing this activity removes it from the back
                    // stack, so leaving PermissionActivity does not return to this instance.
                    if (!mainActivity.hasCameraPermission() || !mainActivity.hasStoragePermission()) {
                        Toast.makeText(mainActivity, "This feature require some permissions!", 0).show();
                        mainActivity.startActivity(new Intent(mainActivity, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", false));
                        mainActivity.finish();
                    } else if (mainActivity.capturedBitmap != null) {
                        // The name comes from the clock as HH_mm_ss, so 14:05:09 gives 14_05_09,
                        // and the file goes under DCIM/OS16Camera. A later save within the same
                        // second adds a counter (14_05_09_1.jpg) instead of overwriting the file.
                        // Locale.US keeps the digits ASCII whatever the device locale.
                        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera"), FileNames.withExtension(new SimpleDateFormat("HH_mm_ss", Locale.US).format(Long.valueOf(System.currentTimeMillis())), ".jpg"));
                        // The base name is kept so that each retry derives from it. If
                        // 14_05_09.jpg and 14_05_09_1.jpg both exist, the loop tries _1 and then
                        // _2, stops at 14_05_09_2.jpg and never builds 14_05_09_1_2.jpg.
                        String taken = file.getName();
                        for (int n = 1; file.exists(); n++) {
                            file = new File(file.getParentFile(), taken.replace(".jpg", "_" + n + ".jpg"));
                        }
                        // The folder is created only now. The existence loop above works without
                        // it, because exists() is false for any path under a missing directory,
                        // but opening the stream needs the folder to be there.
                        file.getParentFile().mkdirs();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        Bitmap bitmap = mainActivity.capturedBitmap;
                        if (bitmap != null) {
                            // Quality 100 is the top of the 0 to 100 JPEG scale, so compression is
                            // at its lightest.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }
                        // The stream is closed before the file is recorded and loaded, so the
                        // thumbnail load reads a fully written file.
                        fileOutputStream.close();
                        CameraScreenBinding binding2 = MainActivity.Companion.getBinding();
                        if (binding2 != null) {
                            cameraScreenBinding = binding2;
                        }
                        cameraScreenBinding.topDivider.setVisibility(View.VISIBLE);
                        // A Handler built without a Looper binds to the calling thread, here the
                        // UI thread of the click, so HideViewRunnable runs there about 80 ms after
                        // the divider is shown.
                        new Handler().postDelayed(new HideViewRunnable(), 80);
                        // capturedFiles grows by one on each successful save, and its last element
                        // is the file just written.
                        AppState.capturedFiles.add(file);
                        Glide.with(mainActivity).load(AppState.capturedFiles.get(AppState.capturedFiles.size() - 1)).into(MainActivity.Companion.getBinding().previewImage);
                        return;
                    }
                    // Reached when permissions are held but capturedBitmap is null: nothing is
                    // written and no message is shown.
                    return;
                case 1:
                    MainActivity mainActivity2 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity2, "this$0");
                    // Effect modes 1, 3 and 4 follow one pattern. If the persisted flag is false,
                    // they set it and call enableEffectMode. If it is already true, including a
                    // value left from an earlier session, that step is skipped and only the mode
                    // and title change.
                    SharedPreferences preferences = DashboardActivity.sharedPeref;
                    if (preferences == null) {
                        // If the static preferences were never assigned, the helper call or the
                        // throw null after it ends the click with an exception before the flag is
                        // read.
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPeref");
                        throw null;
                    }
                    if (!preferences.getBoolean("isEffecter", false)) {
                        SharedPreferences.Editor editor = DashboardActivity.sharedPerefEditor;
                        if (editor == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the next effect tap already sees true.
                        editor.putBoolean("isEffecter", true);
                        SharedPreferences.Editor editor2 = DashboardActivity.sharedPerefEditor;
                        if (editor2 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        editor2.apply();
                        mainActivity2.enableEffectMode();
                    }
                    // effectMode and the title are assigned before refreshPreview, whether or not
                    // effect mode was just enabled.
                    AppState.effectMode = 9;
                    MainActivity.Companion.getBinding().titleText.setText("White Balance");
                    mainActivity2.refreshPreview();
                    return;
                case 2:
                    MainActivity mainActivity3 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity3, "this$0");
                    SharedPreferences.Editor editor3 = DashboardActivity.sharedPerefEditor;
                    if (editor3 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                        throw null;
                    }
                    // The flag is cleared without being read first, so the next effect tap calls
                    // enableEffectMode again. AppState.effectMode is not reset here.
                    editor3.putBoolean("isEffecter", false);
                    SharedPreferences.Editor editor4 = DashboardActivity.sharedPerefEditor;
                    if (editor4 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                        throw null;
                    }
                    editor4.apply();
                    mainActivity3.disableEffectMode();
                    MainActivity.Companion.getBinding().titleText.setText("Original");
                    // notifyDataSetChanged rebinds every row of historyList; a list with no
                    // adapter is skipped.
                    RecyclerView.Adapter adapter = MainActivity.Companion.getBinding().historyList.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    mainActivity3.refreshPreview();
                    return;
                case 3:
                    MainActivity mainActivity4 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity4, "this$0");
                    SharedPreferences preferences2 = DashboardActivity.sharedPeref;
                    if (preferences2 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPeref");
                        throw null;
                    }
                    if (!preferences2.getBoolean("isEffecter", false)) {
                        SharedPreferences.Editor editor5 = DashboardActivity.sharedPerefEditor;
                        if (editor5 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        editor5.putBoolean("isEffecter", true);
                        SharedPreferences.Editor editor6 = DashboardActivity.sharedPerefEditor;
                        if (editor6 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        editor6.apply();
                        mainActivity4.enableEffectMode();
                    }
                    // Same sequence as mode 1; only the effectMode value and the title differ.
                    AppState.effectMode = 4;
                    MainActivity.Companion.getBinding().titleText.setText("Posterize");
                    mainActivity4.refreshPreview();
                    return;
                case 4:
                    MainActivity mainActivity5 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity5, "this$0");
                    SharedPreferences preferences3 = DashboardActivity.sharedPeref;
                    if (preferences3 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPeref");
                        throw null;
                    }
                    if (!preferences3.getBoolean("isEffecter", false)) {
                        SharedPreferences.Editor editor7 = DashboardActivity.sharedPerefEditor;
                        if (editor7 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        editor7.putBoolean("isEffecter", true);
                        SharedPreferences.Editor editor8 = DashboardActivity.sharedPerefEditor;
                        if (editor8 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("sharedPerefEditor");
                            throw null;
                        }
                        editor8.apply();
                        mainActivity5.enableEffectMode();
                    }
                    AppState.effectMode = 8;
                    MainActivity.Companion.getBinding().titleText.setText("Vibrance");
                    mainActivity5.refreshPreview();
                    return;
                case 5:
                    // If no app can handle the VIEW intent, startActivity throws
                    // ActivityNotFoundException, which leaves through the catch below before any
                    // panel changes run.
                    Context context = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(context, "this$0");
                    // The query is encoded so that characters like '&' or '#' stay part of it
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("https://www.google.com/search?q=").append(Uri.encode(String.valueOf(AppState.ocrText))).toString())));
                    // startActivity returns before the browser appears, so these flag and panel
                    // changes are made while the user is away.
                    AppState.overlayEnabled = true;
                    MainActivity.Companion.getBinding().contentScroll.setVisibility(View.INVISIBLE);
                    MainActivity.Companion.getBinding().bannerPanel.setVisibility(View.GONE);
                    MainActivity.Companion.getBinding().detailsPanel.setBackgroundTintList(ColorResources.getColorStateList(context, R.color.white));
                    MainActivity.Companion.getBinding().resultPanel.setBackgroundTintList(ColorResources.getColorStateList(context, R.color.gray_200));
                    return;
                case 6:
                    MainActivity mainActivity6 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity6, "this$0");
                    mainActivity6.openGallery();
                    return;
                default:
                    MainActivity mainActivity7 = this.activity;
                    KotlinIntrinsics.checkNotNullParameter(mainActivity7, "this$0");
                    // Any mode not listed above repeats the permission redirect of mode 0,
                    // checking storage before camera.
                    if (!mainActivity7.hasStoragePermission() || !mainActivity7.hasCameraPermission()) {
                        Toast.makeText(mainActivity7, "This feature require some permissions!", 0).show();
                        mainActivity7.startActivity(new Intent(mainActivity7, PermissionActivity.class).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", false));
                        mainActivity7.finish();
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Every Throwable from the branches, including IOException from opening or closing the
            // file, leaves here unchanged. The throw keyword is only needed because sneakyThrow is
            // declared to return, which it never does.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from file writing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the unchecked cast is erased, so
        // no ClassCastException occurs and the original exception is thrown with its own type and
        // stack trace.
        throw (T) thrown;
    }
}
