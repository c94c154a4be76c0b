/*
 * Holds the two views of a list item, with icon also exposed as closeButton; the constructor takes
 * a rootView it does not keep.
 */
package viewbinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    /** icon under the name the pro screen's code uses (the close button). */
    @NonNull
    public final ImageView closeButton;

    public ListItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull ConstraintLayout container) {
        this.icon = icon;
        // Same object as icon, so a listener set through either name applies to both.
        this.closeButton = icon;
        this.container = container;
    }
}
