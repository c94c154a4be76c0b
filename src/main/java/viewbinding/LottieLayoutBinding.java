/*
 * Holds the four views of the loading screen, each under two names: bind casts the root to
 * ConstraintLayout and looks up startButton, frameLayout, frameLayoutTop and loadingView by id,
 * and the constructor stores them both under descriptive field names and under names matching
 * those ids.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

public final class LottieLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final LottieAnimationView animationView;

    /** The same views under the names the loading screen's code uses. */
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final ConstraintLayout startButton;
    @NonNull
    public final FrameLayout frameLayoutTop;
    @NonNull
    public final FrameLayout frameLayout;

    public LottieLayoutBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout rootView1,
                                @NonNull FrameLayout contentFrame,
                                @NonNull FrameLayout overlayFrame,
                                @NonNull LottieAnimationView animationView) {
        // rootView and startButton both receive rootView1, the view bind finds at startButton; the
        // first parameter, the root itself, is not kept in any field.
        this.rootView = rootView1;
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.animationView = animationView;
        this.loadingView = animationView;
        this.startButton = rootView1;
        this.frameLayoutTop = overlayFrame;
        this.frameLayout = contentFrame;
    }

    /** The views of the loading screen's layout (activity_loading), root first. */
    @NonNull
    public static LottieLayoutBinding bind(@NonNull View root) {
        // Lookup order must follow the parameters: frameLayout fills contentFrame and
        // frameLayoutTop fills overlayFrame.
        return new LottieLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.startButton),
                root.findViewById(R.id.frameLayout), root.findViewById(R.id.frameLayoutTop), root.findViewById(R.id.loadingView));
    }
}
