package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

/**
 * The gallery pager screen's views. The pager is one view under both names the listeners use.
 */
public final class GalleryBinding extends GalleryTag {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final Details details;
    @NonNull
    public final View overlay;
    @NonNull
    public final ImageView volumeButton;
    @NonNull
    public final ImageView favoriteButton;
    @NonNull
    public final View backButton;
    @NonNull
    public final View shareButton;
    @NonNull
    public final View detailsButton;
    @NonNull
    public final View deleteButton;

    private GalleryBinding(CoordinatorLayout root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.view_pager);
        this.pager = viewPager;
        this.details = new Details(root.findViewById(R.id.details_sheet));
        this.overlay = root.findViewById(R.id.overlay);
        this.volumeButton = root.findViewById(R.id.volume_button);
        this.favoriteButton = root.findViewById(R.id.favorite_button);
        this.backButton = root.findViewById(R.id.back_button);
        this.shareButton = root.findViewById(R.id.share_button);
        this.detailsButton = root.findViewById(R.id.details_button);
        this.deleteButton = root.findViewById(R.id.delete_button);
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return new GalleryBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_gallery, null, false));
    }

    /** The details bottom sheet. */
    public static final class Details {
        @NonNull
        public final View bottomSheet;
        @NonNull
        public final TextView dateText;
        @NonNull
        public final TextView nameText;
        @NonNull
        public final TextView pathText;
        @NonNull
        public final TextView sizeText;
        @NonNull
        public final ImageView typeIcon;
        @NonNull
        public final View closeButton;

        Details(View bottomSheet) {
            this.bottomSheet = bottomSheet;
            this.dateText = bottomSheet.findViewById(R.id.date_text);
            this.nameText = bottomSheet.findViewById(R.id.name_text);
            this.pathText = bottomSheet.findViewById(R.id.path_text);
            this.sizeText = bottomSheet.findViewById(R.id.size_text);
            this.typeIcon = bottomSheet.findViewById(R.id.type_icon);
            this.closeButton = bottomSheet.findViewById(R.id.details_close);
        }
    }
}
