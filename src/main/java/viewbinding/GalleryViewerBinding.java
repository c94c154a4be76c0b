package viewbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gallery list screen's views (activity_gallery_viewer).
 */
public final class GalleryViewerBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout emptyBox;
    @NonNull
    public final FrameLayout frameLayoutBottom;
    @NonNull
    public final FrameLayout frameLayoutTop;
    @NonNull
    public final RecyclerView recyclerView;

    public GalleryViewerBinding(@NonNull ConstraintLayout root, @NonNull ImageView back, @NonNull ConstraintLayout emptyBox,
                                @NonNull FrameLayout frameLayoutBottom, @NonNull FrameLayout frameLayoutTop,
                                @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.back = back;
        this.emptyBox = emptyBox;
        this.frameLayoutBottom = frameLayoutBottom;
        this.frameLayoutTop = frameLayoutTop;
        this.recyclerView = recyclerView;
    }
}
