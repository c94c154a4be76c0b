/*
 * Handles three kinds of click, chosen by the mode given at construction. Mode 0 toggles whether
 * the gallery's current file is a favourite, mode 1 dismisses a dialog, and any other mode
 * requests the next missing permission group. The target is cast to the type each mode needs, so
 * mode and target must be paired or the cast throws. The favourite toggle reads the stored list
 * from shared preferences on every click, edits it, writes it back and swaps the heart icon.
 */
package app.camera.handlers;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity$onCreate$7$1;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity$onCreate$7$2;
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity;

import java.io.File;
import java.util.ArrayList;

import json.JsonHelper;
import utils.CameraUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are explicit, and every other value falls to the
     * permission branch.
     */
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Add or remove the current file from the stored favourites
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                // The on-screen flag is flipped first, and the stored list is then changed to
                // match it.
                if (galleryActivity.isFavorite) {
                    galleryActivity.isFavorite = false;
                    // The JSON of an empty list is the default, so a first click with no saved
                    // favourites parses to an empty list instead of failing.
                    String emptyJson = new JsonHelper().toJson(new ArrayList());
                    SharedPreferences sharedPreferences = DashboardActivity.sharedPeref;
                    String string = sharedPreferences.getString("favFiles", emptyJson);
                    JsonHelper jsonHelper = new JsonHelper();
                    GalleryActivity$onCreate$7$1 typeToken = new GalleryActivity$onCreate$7$1();
                    Object parsed = jsonHelper.fromJson(string, typeToken.type);
                    ArrayList<String> arrayList = (ArrayList) parsed;
                    // favList is replaced by the freshly parsed list, so any edits held only in
                    // the old cached list are discarded.
                    galleryActivity.favList = arrayList;
                    ArrayList<File> arrayList2 = CameraUtils.imageList;
                    // The pager's current position indexes CameraUtils.imageList, so the pager
                    // must show that same list in the same order.
                    String absolutePath = arrayList2.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).getAbsolutePath();
                    // Removing a path that is not in the list leaves it unchanged, and the write
                    // below still runs.
                    arrayList.remove(absolutePath);
                    SharedPreferences.Editor editor = DashboardActivity.sharedPerefEditor;
                    editor.putString("favFiles", jsonHelper.toJson(galleryActivity.favList));
                    SharedPreferences.Editor editor2 = DashboardActivity.sharedPerefEditor;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor2.apply();
                    GalleryActivity.Companion.getBinding().favoriteButton.setImageDrawable(galleryActivity.getResources().getDrawable(R.drawable.ic_heart));
                    return;
                }
                galleryActivity.isFavorite = true;
                String emptyJson2 = new JsonHelper().toJson(new ArrayList());
                SharedPreferences sharedPreferences2 = DashboardActivity.sharedPeref;
                String string2 = sharedPreferences2.getString("favFiles", emptyJson2);
                JsonHelper jsonHelper2 = new JsonHelper();
                GalleryActivity$onCreate$7$2 typeToken2 = new GalleryActivity$onCreate$7$2();
                Object parsed2 = jsonHelper2.fromJson(string2, typeToken2.type);
                ArrayList<String> arrayList3 = (ArrayList) parsed2;
                galleryActivity.favList = arrayList3;
                ArrayList<File> arrayList4 = CameraUtils.imageList;
                String absolutePath2 = arrayList4.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).getAbsolutePath();
                arrayList3.add(absolutePath2);
                SharedPreferences.Editor editor3 = DashboardActivity.sharedPerefEditor;
                editor3.putString("favFiles", jsonHelper2.toJson(galleryActivity.favList));
                SharedPreferences.Editor editor4 = DashboardActivity.sharedPerefEditor;
                editor4.apply();
                GalleryActivity.Companion.getBinding().favoriteButton.setImageDrawable(galleryActivity.getResources().getDrawable(R.drawable.ic_fav_yes));
                return;
            case 1:
                AlertDialog alertDialog = (AlertDialog) this.target;
                alertDialog.dismiss();
                return;
            default:
                // Request the first permission group that is still missing
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                // Groups are checked in a fixed order: primary, secondary, tertiary. Only the
                // first group that is both missing and enabled by its ask flag is requested per
                // click, so later groups wait for further clicks.
                if (!permissionActivity.hasPrimaryPermissions() && permissionActivity.askPrimary) {
                    // The request code lets the activity's permission result callback tell which
                    // group answered.
                    permissionActivity.requestPermissions(permissionActivity.primaryPermissions, permissionActivity.primaryRequestCode);
                    return;
                } else if (!permissionActivity.hasSecondaryPermissions() && permissionActivity.askSecondary) {
                    permissionActivity.requestPermissions(permissionActivity.secondaryPermissions, permissionActivity.secondaryRequestCode);
                    return;
                } else if (!permissionActivity.hasTertiaryPermissions() && permissionActivity.askTertiary) {
                    permissionActivity.requestPermissions(permissionActivity.tertiaryPermissions, permissionActivity.tertiaryRequestCode);
                    return;
                } else {
                    return;
                }
        }
    }
}
