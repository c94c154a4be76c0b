package viewbinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of a layout with a Lottie animation.
 */
public final class LottieLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final LottieAnimationView animationView;

    public LottieLayoutBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout rootView1,
                                @NonNull FrameLayout contentFrame,
                                @NonNull FrameLayout overlayFrame,
                                @NonNull LottieAnimationView animationView) {
        // The field comes from the second argument, rootView1; the first constructor argument is
        // not stored.
        this.rootView = rootView1;
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.animationView = animationView;
    }
}
