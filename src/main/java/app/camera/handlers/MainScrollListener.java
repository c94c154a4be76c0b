/*
 * On every scroll callback, looks up text_view inside the child that RecyclerViewUtils.getChild
 * returns for 3 and passes it to MainActivity.updateSelectedText.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import extensions.RecyclerViewUtils;

public final class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MainActivity mainActivity = this.activity;
        // dx and dy are ignored, so the lookup runs on each scroll event, however small.
        View findViewById = RecyclerViewUtils.getChild(recyclerView, 3).findViewById(R.id.text_view);
        MainActivity.updateSelectedText(mainActivity, (TextView) findViewById);
    }
}
