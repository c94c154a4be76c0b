/*
 * Lays items out horizontally, not reversed, and ends smooth scrolls with the target item centered
 * in the RecyclerView rather than just brought into view. smoothScrollToPosition builds a fresh
 * CenterSmoothScroller on every call and hands it to startSmoothScroll, and the scroller's
 * calculateDtToFit supplies the final offset.
 */
package com.bradator.secure.ioscamera.business_logic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import intrinsics.KotlinIntrinsics;

public final class CenterLayoutManager extends LinearLayoutManager {
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        KotlinIntrinsics.checkParameterNotNull(recyclerView, "recyclerView");
        KotlinIntrinsics.checkParameterNotNull(state, "state");
        Context context = recyclerView.getContext();
        KotlinIntrinsics.checkExpressionNotNull(context, "recyclerView.context");
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context);
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    public CenterLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        KotlinIntrinsics.checkParameterNotNull(context, "context");
    }

    /**
     * Used when the manager is declared in XML, where orientation comes from the attributes
     * instead of being fixed to horizontal; a null attrs set fails the check.
     */
    public CenterLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        KotlinIntrinsics.checkParameterNotNull(context, "context");
        KotlinIntrinsics.checkParameterNotNull(attributeSet, "attrs");
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Distance that moves the view's center onto the box's center.
        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Both halves use integer division, and the snap preference is ignored. With a box
            // spanning 0..1000 and a view at 100..300 this gives 500 - 200 = 300.
            return ((boxEnd - boxStart) / 2) + boxStart - (((viewEnd - viewStart) / 2) + viewStart);
        }
    }
}
