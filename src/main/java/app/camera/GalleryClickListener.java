/*
 * Handles clicks for two buttons, chosen by mode. Mode 0 treats target as a CameraControl, sets
 * zoom ratio 1.0 and selects wide zoom in the UI. Any other mode treats target as a confirmation
 * dialog and context as a GalleryActivity. It then deletes the photo the pager is showing, both
 * from disk and from AppState.photoFiles.
 */
package app.camera;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.camera.core.CameraControl;

import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;

import java.io.File;
import java.util.ArrayList;

import state.AppState;
import viewbinding.GalleryTag;

public final class GalleryClickListener implements View.OnClickListener {
    public final Object target;
    public final Context context;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CameraControl camControl = (CameraControl) target;
                Context cntxt = context;
                camControl.setZoomRatio(1.0F);
                CaptureControl.actions.selectWideZoom(cntxt);
                return;
            }
            default: {
                androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) target;
                GalleryActivity activity = (GalleryActivity) context;
                GalleryTag binding = GalleryActivity.binding;
                alert.dismiss();
                ArrayList<File> photoFiles = AppState.photoFiles;

                // The pager position indexes AppState.photoFiles, so the list must match the
                // pager's items; the boolean from delete() is ignored.
                photoFiles.get(GalleryActivity.Companion.getBinding().viewPager.getCurrentItem()).delete();
                // The pager still shows the same position here, so this removes the file just
                // deleted.
                photoFiles.remove(photoFiles.get(GalleryActivity.Companion.getBinding().viewPager.getCurrentItem()));
                // Position 0 closes the gallery whatever remains; e.g. deleting the first of three
                // photos finishes the activity.
                if (GalleryActivity.Companion.getBinding().viewPager.getCurrentItem() == 0) {
                    activity.finish();
                } else {
                    RecyclerView.Adapter adaptor = GalleryActivity.Companion.getBinding().viewPager.getAdapter();
                    if (adaptor != null) {
                        // The pager is told which item went: the one it was showing.
                        int currentPosition = GalleryActivity.Companion.getBinding().viewPager.getCurrentItem();
                        adaptor.notifyItemRemoved(currentPosition);
                    }
                }
                return;
            }
        }
    }

    public GalleryClickListener(Object target, AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = activity;
    }
}
