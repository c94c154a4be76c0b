/*
 * Serves MainActivity as both an ad-dismiss callback and an item-selection callback. Selecting an
 * item scrolls the queue list to that position and marks the chosen label. A dismiss opens
 * GalleryActivity. Received text is only checked for null and is otherwise ignored.
 */
package app.camera.handlers;

import android.content.Intent;
import android.widget.TextView;

import kotlinsupport.KotlinIntrinsics;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;
import ads.DismissCallback;
import listeners.ItemSelectionListener;

public final class GalleryNavigationListener implements DismissCallback, ItemSelectionListener {


    public final MainActivity activity;


    public GalleryNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TextView txt, int position) {
        // Scrolls first and then marks the label, so the list moves to the item whose TextView is
        // being highlighted.
        MainActivity.Companion.getBinding().queueList.smoothScrollToPosition(position);
        MainActivity.selectLabel(activity, txt);

    }

    @Override
    public void onTextReceived(String txt) {
        KotlinIntrinsics.checkNotNullParameter(txt, "txt");
    }

    @Override
    public void onDismiss() {
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }
}
