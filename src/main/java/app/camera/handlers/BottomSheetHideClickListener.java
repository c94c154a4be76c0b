/*
 * Closes the gallery's details sheet by setting it to the collapsed state (4) and hiding the dim
 * overlay, undoing what GalleryClickListener mode 0 opens.
 */
package app.camera.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;

public final class BottomSheetHideClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomSheetBehavior.from(GalleryActivity.Companion.getBinding().details.bottomSheet).setState(4);
        GalleryActivity.Companion.getBinding().overlay.setVisibility(View.GONE);
    }
}
