package viewbinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the icon and container views of one list item.
 */
public final class ListItemBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    /**
     * rootView is accepted but not stored; this class has no rootView field.
     */
    public ListItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull ConstraintLayout container) {
        this.icon = icon;
        this.container = container;
    }
}
