/*
 * Gathers the views of the camera screen into one object: bind looks up sixty views by id under a
 * ConstraintLayout root and passes them, in parameter order, to the constructor, which stores each
 * unchanged in a final field. bind then fills sixteen non-final fields, eleven with views it
 * already holds under second names and five with further lookups, so those fields stay null on an
 * instance made through the constructor alone. Several names can point at one view, as sidePanel
 * and secondaryGridList both do at listPanel, so a change made through one name shows under the
 * others.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.bradator.secure.ioscamera.business_logic.BoundingBoxView;

public final class CameraScreenBinding {
    /**
     * The root view given to bind itself rather than a lookup; the cast in bind needs it to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Typed as BoundingBoxView, so the layout's bounding_box_view must be a BoundingBoxView or
     * bind fails with a ClassCastException.
     */
    @NonNull
    public final BoundingBoxView boundingBoxView;

    @NonNull
    public final ConstraintLayout cameraPanel;

    @NonNull
    public final ConstraintLayout bottomPanel;

    /**
     * flashButton, galleryButton and switchCameraButton are all ImageView, so swapping their ids
     * in bind compiles and runs but crosses the buttons.
     */
    @NonNull
    public final ImageView flashButton;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final ImageView switchCameraButton;

    /**
     * bind also stores this same ConstraintLayout as cropButton, so it is one view under two
     * names.
     */
    @NonNull
    public final ConstraintLayout resultPanel;

    @NonNull
    public final TextView resultTitle;

    /**
     * Also reachable as fullFrameButton after bind; both names hold this one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout detailsPanel;

    @NonNull
    public final TextView detailsTitle;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final ConstraintLayout passwordPanel;

    @NonNull
    public final TextView passwordLabel;

    /**
     * Stored again as captureButton by bind, so captureButton has the ConstraintLayout type of
     * this field.
     */
    @NonNull
    public final ConstraintLayout actionPanel;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final ConstraintLayout footerPanel;

    /**
     * thumbnail1 to thumbnail13 are filled in order from thumbnail_1 to thumbnail_13, and none of
     * them is given a second name.
     */
    @NonNull
    public final ShapeableImageView thumbnail1;

    @NonNull
    public final ShapeableImageView thumbnail2;

    @NonNull
    public final ShapeableImageView thumbnail3;

    @NonNull
    public final ShapeableImageView thumbnail4;

    @NonNull
    public final ShapeableImageView thumbnail5;

    @NonNull
    public final ShapeableImageView thumbnail6;

    @NonNull
    public final ShapeableImageView thumbnail7;

    @NonNull
    public final ShapeableImageView thumbnail8;

    @NonNull
    public final ShapeableImageView thumbnail9;

    @NonNull
    public final ShapeableImageView thumbnail10;

    @NonNull
    public final ShapeableImageView thumbnail11;

    @NonNull
    public final ShapeableImageView thumbnail12;

    @NonNull
    public final ShapeableImageView thumbnail13;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView closeButton;

    /**
     * The one view behind sidePanel and secondaryGridList as well; secondaryGridList is therefore
     * a ConstraintLayout, not a RecyclerView.
     */
    @NonNull
    public final ConstraintLayout listPanel;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Exposed again as secondarySuggestionList, which is thus a HorizontalScrollView rather than a
     * list.
     */
    @NonNull
    public final HorizontalScrollView chipScroll;

    @NonNull
    public final ConstraintLayout chipPanel;

    /**
     * Also held by previewContainer after bind.
     */
    @NonNull
    public final FrameLayout previewFrame;

    /**
     * Also held by thumbnailView after bind, the only ShapeableImageView given a second name.
     */
    @NonNull
    public final ShapeableImageView previewImage;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final ConstraintLayout toolbarPanel;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Also held by infoLayout after bind; infoText is looked up on its own, not taken from this
     * field.
     */
    @NonNull
    public final ScrollView contentScroll;

    /**
     * The only PreviewView here; bind stores it again as previewView.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final RecyclerView gridList;

    @NonNull
    public final ConstraintLayout bannerPanel;

    @NonNull
    public final ShapeableImageView bannerImage;

    /**
     * Also held by overlayView after bind.
     */
    @NonNull
    public final ConstraintLayout overlayPanel;

    /**
     * Bound from loading_animation and given no second name, unlike overlayPanel and previewFrame.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final View shadeView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView suggestionList;

    @NonNull
    public final TextView countText;

    @NonNull
    public final View separatorView;

    @NonNull
    public final FrameLayout bottomFrame;

    /**
     * The last of the five RecyclerView fields, after itemList, historyList, gridList and
     * suggestionList; none of the five has a second name.
     */
    @NonNull
    public final RecyclerView queueList;

    @NonNull
    public final ConstraintLayout hintPanel;

    /**
     * Last constructor parameter and last lookup in bind, from empty_panel.
     */
    @NonNull
    public final ConstraintLayout emptyPanel;

    /**
     * bind passes its lookups in exactly this order, so adding or moving a parameter means making
     * the same change at the same position in bind.
     */
    public CameraScreenBinding(@NonNull ConstraintLayout rootView,
                                @NonNull View topDivider,
                                @NonNull View bottomDivider,
                                @NonNull BoundingBoxView boundingBoxView,
                                @NonNull ConstraintLayout cameraPanel,
                                @NonNull ConstraintLayout bottomPanel,
                                @NonNull ImageView flashButton,
                                @NonNull ImageView galleryButton,
                                @NonNull ImageView switchCameraButton,
                                @NonNull ConstraintLayout resultPanel,
                                @NonNull TextView resultTitle,
                                @NonNull ConstraintLayout detailsPanel,
                                @NonNull TextView detailsTitle,
                                @NonNull TextView detailsText,
                                @NonNull ConstraintLayout passwordPanel,
                                @NonNull TextView passwordLabel,
                                @NonNull ConstraintLayout actionPanel,
                                @NonNull ImageView actionIcon,
                                @NonNull TextView actionLabel,
                                @NonNull ConstraintLayout footerPanel,
                                @NonNull ShapeableImageView thumbnail1,
                                @NonNull ShapeableImageView thumbnail2,
                                @NonNull ShapeableImageView thumbnail3,
                                @NonNull ShapeableImageView thumbnail4,
                                @NonNull ShapeableImageView thumbnail5,
                                @NonNull ShapeableImageView thumbnail6,
                                @NonNull ShapeableImageView thumbnail7,
                                @NonNull ShapeableImageView thumbnail8,
                                @NonNull ShapeableImageView thumbnail9,
                                @NonNull ShapeableImageView thumbnail10,
                                @NonNull ShapeableImageView thumbnail11,
                                @NonNull ShapeableImageView thumbnail12,
                                @NonNull ShapeableImageView thumbnail13,
                                @NonNull TextView titleText,
                                @NonNull ImageView closeButton,
                                @NonNull ConstraintLayout listPanel,
                                @NonNull RecyclerView itemList,
                                @NonNull HorizontalScrollView chipScroll,
                                @NonNull ConstraintLayout chipPanel,
                                @NonNull FrameLayout previewFrame,
                                @NonNull ShapeableImageView previewImage,
                                @NonNull RecyclerView historyList,
                                @NonNull ConstraintLayout toolbarPanel,
                                @NonNull TextView toolbarTitle,
                                @NonNull ScrollView contentScroll,
                                @NonNull PreviewView cameraPreview,
                                @NonNull RecyclerView gridList,
                                @NonNull ConstraintLayout bannerPanel,
                                @NonNull ShapeableImageView bannerImage,
                                @NonNull ConstraintLayout overlayPanel,
                                @NonNull LottieAnimationView loadingAnimation,
                                @NonNull View shadeView,
                                @NonNull TextView subtitleText,
                                @NonNull TextView hintText,
                                @NonNull RecyclerView suggestionList,
                                @NonNull TextView countText,
                                @NonNull View separatorView,
                                @NonNull FrameLayout bottomFrame,
                                @NonNull RecyclerView queueList,
                                @NonNull ConstraintLayout hintPanel,
                                @NonNull ConstraintLayout emptyPanel) {
        // A plain copy of each argument; the aliases and zoom fields declared below are not
        // touched here.
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.boundingBoxView = boundingBoxView;
        this.cameraPanel = cameraPanel;
        this.bottomPanel = bottomPanel;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.switchCameraButton = switchCameraButton;
        this.resultPanel = resultPanel;
        this.resultTitle = resultTitle;
        this.detailsPanel = detailsPanel;
        this.detailsTitle = detailsTitle;
        this.detailsText = detailsText;
        this.passwordPanel = passwordPanel;
        this.passwordLabel = passwordLabel;
        this.actionPanel = actionPanel;
        this.actionIcon = actionIcon;
        this.actionLabel = actionLabel;
        this.footerPanel = footerPanel;
        // The thirteen thumbnails keep parameter order, so thumbnail7 is whatever bind found for
        // thumbnail_7.
        this.thumbnail1 = thumbnail1;
        this.thumbnail2 = thumbnail2;
        this.thumbnail3 = thumbnail3;
        this.thumbnail4 = thumbnail4;
        this.thumbnail5 = thumbnail5;
        this.thumbnail6 = thumbnail6;
        this.thumbnail7 = thumbnail7;
        this.thumbnail8 = thumbnail8;
        this.thumbnail9 = thumbnail9;
        this.thumbnail10 = thumbnail10;
        this.thumbnail11 = thumbnail11;
        this.thumbnail12 = thumbnail12;
        this.thumbnail13 = thumbnail13;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.listPanel = listPanel;
        this.itemList = itemList;
        this.chipScroll = chipScroll;
        this.chipPanel = chipPanel;
        this.previewFrame = previewFrame;
        this.previewImage = previewImage;
        this.historyList = historyList;
        this.toolbarPanel = toolbarPanel;
        this.toolbarTitle = toolbarTitle;
        this.contentScroll = contentScroll;
        this.cameraPreview = cameraPreview;
        this.gridList = gridList;
        this.bannerPanel = bannerPanel;
        this.bannerImage = bannerImage;
        this.overlayPanel = overlayPanel;
        this.loadingAnimation = loadingAnimation;
        this.shadeView = shadeView;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.suggestionList = suggestionList;
        this.countText = countText;
        this.separatorView = separatorView;
        this.bottomFrame = bottomFrame;
        this.queueList = queueList;
        this.hintPanel = hintPanel;
        // When the constructor returns, the sixteen non-final fields are still null until bind
        // sets them.
        this.emptyPanel = emptyPanel;
    }

    /**
     * The same views under the other names the camera code uses, and the zoom and text views that
     * the constructor does not take. They are set by {@link #bind(View)}.
     */
    public PreviewView previewView;
    /**
     * previewContainer and the fields after it up to infoLayout are only second names for
     * constructor fields; reassigning one does not change the final field it copied.
     */
    public FrameLayout previewContainer;
    public ConstraintLayout overlayView;
    public ConstraintLayout captureButton;
    public ShapeableImageView thumbnailView;
    public ConstraintLayout cropButton;
    public ConstraintLayout fullFrameButton;
    public ConstraintLayout sidePanel;
    /**
     * Declared ConstraintLayout because bind sets it from listPanel, the same view as sidePanel.
     */
    public ConstraintLayout secondaryGridList;
    public HorizontalScrollView secondarySuggestionList;
    public ScrollView infoLayout;
    public TextView infoText;
    public View wideZoomButton;
    public View normalZoomButton;
    public TextView wideZoomLabel;
    public TextView normalZoomLabel;

    /** Finds every view of the camera screen's layout (activity_main) under its root. */
    public static CameraScreenBinding bind(View root) {
        // The cast of root throws ClassCastException if the layout's root is not a
        // ConstraintLayout; each following lookup is typed by the parameter it fills, so an id
        // whose view has another type throws here as well.
        CameraScreenBinding binding = new CameraScreenBinding((ConstraintLayout) root,
                root.findViewById(R.id.top_divider),
                root.findViewById(R.id.bottom_divider),
                root.findViewById(R.id.bounding_box_view),
                root.findViewById(R.id.camera_panel),
                root.findViewById(R.id.bottom_panel),
                root.findViewById(R.id.flash_button),
                root.findViewById(R.id.gallery_button),
                root.findViewById(R.id.switch_camera_button),
                root.findViewById(R.id.result_panel),
                root.findViewById(R.id.result_title),
                root.findViewById(R.id.details_panel),
                root.findViewById(R.id.details_title),
                root.findViewById(R.id.details_text),
                root.findViewById(R.id.password_panel),
                root.findViewById(R.id.password_label),
                root.findViewById(R.id.action_panel),
                root.findViewById(R.id.action_icon),
                root.findViewById(R.id.action_label),
                root.findViewById(R.id.footer_panel),
                root.findViewById(R.id.thumbnail_1),
                root.findViewById(R.id.thumbnail_2),
                root.findViewById(R.id.thumbnail_3),
                root.findViewById(R.id.thumbnail_4),
                root.findViewById(R.id.thumbnail_5),
                root.findViewById(R.id.thumbnail_6),
                root.findViewById(R.id.thumbnail_7),
                root.findViewById(R.id.thumbnail_8),
                root.findViewById(R.id.thumbnail_9),
                root.findViewById(R.id.thumbnail_10),
                root.findViewById(R.id.thumbnail_11),
                root.findViewById(R.id.thumbnail_12),
                root.findViewById(R.id.thumbnail_13),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.close_button),
                root.findViewById(R.id.list_panel),
                root.findViewById(R.id.item_list),
                root.findViewById(R.id.chip_scroll),
                root.findViewById(R.id.chip_panel),
                root.findViewById(R.id.preview_frame),
                root.findViewById(R.id.preview_image),
                root.findViewById(R.id.history_list),
                root.findViewById(R.id.toolbar_panel),
                root.findViewById(R.id.toolbar_title),
                root.findViewById(R.id.content_scroll),
                root.findViewById(R.id.camera_preview),
                root.findViewById(R.id.grid_list),
                root.findViewById(R.id.banner_panel),
                root.findViewById(R.id.banner_image),
                root.findViewById(R.id.overlay_panel),
                root.findViewById(R.id.loading_animation),
                root.findViewById(R.id.shade_view),
                root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.hint_text),
                root.findViewById(R.id.suggestion_list),
                root.findViewById(R.id.count_text),
                root.findViewById(R.id.separator_view),
                root.findViewById(R.id.bottom_frame),
                root.findViewById(R.id.queue_list),
                root.findViewById(R.id.hint_panel),
                root.findViewById(R.id.empty_panel));
        // The eleven assignments from here copy views already found above; none of them does a new
        // lookup.
        binding.previewView = binding.cameraPreview;
        binding.previewContainer = binding.previewFrame;
        binding.overlayView = binding.overlayPanel;
        // captureButton gets actionPanel, a ConstraintLayout, so click handling set on either name
        // lands on the same view.
        binding.captureButton = binding.actionPanel;
        binding.thumbnailView = binding.previewImage;
        binding.cropButton = binding.resultPanel;
        binding.fullFrameButton = binding.detailsPanel;
        // sidePanel and secondaryGridList both get listPanel, so after bind the two names always
        // refer to one view.
        binding.sidePanel = binding.listPanel;
        binding.secondaryGridList = binding.listPanel;
        binding.secondarySuggestionList = binding.chipScroll;
        binding.infoLayout = binding.contentScroll;
        // The five lookups from here use ids the constructor does not cover, searched under the
        // same root.
        binding.infoText = root.findViewById(R.id.info_text);
        // wideZoomButton and normalZoomButton are plain View, so any widget type in the layout
        // fits them without a cast failure.
        binding.wideZoomButton = root.findViewById(R.id.wide_zoom_button);
        binding.normalZoomButton = root.findViewById(R.id.normal_zoom_button);
        binding.wideZoomLabel = root.findViewById(R.id.wide_zoom_label);
        binding.normalZoomLabel = root.findViewById(R.id.normal_zoom_label);
        // The binding holds views only; the one reference it keeps to root is rootView.
        return binding;
    }
}
