package extensions;

import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The attached child at an index.
 */
public final class RecyclerViewUtils {

    public static View getChild(RecyclerView recyclerView, int index) {
        return ViewGroupKt.get(recyclerView, index);
    }
}
