/*
 * Lays children out horizontally, each one a third of the RecyclerView's width, and shrinks them
 * toward the edges. After every horizontal scroll and every completed layout, updateChildScales
 * recomputes each attached child's scale from the distance between its center and the layout's
 * center.
 */
package com.bradator.secure.ioscamera.business_logic;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import intrinsics.KotlinIntrinsics;

public final class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    // Shrinks each child by up to 15% the farther it sits from the middle.
    public final void updateChildScales() {
        float center = ((float) getWidth()) / 2.0f;
        float maxDistance = 1.9f * center;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Float childPosition = child != null ? Float.valueOf((((float) getDecoratedLeft(child)) + ((float) getDecoratedRight(child))) / 2.0f) : null;
            KotlinIntrinsics.checkNotNull(childPosition);
            // Scale falls linearly from 1 at the center to 0.85 at 1.9 half-widths away and stays
            // there. With width 1000 the center is 500, so a child centered at 100 gets 1 -
            // 400*0.15/950, about 0.937.
            float scale = 1.0f - ((Math.min(maxDistance, Math.abs(center - childPosition.floatValue())) * 0.15f) / maxDistance);
            if (child != null) {
                child.setScaleX(scale);
            }
            if (child != null) {
                child.setScaleY(scale);
            }
        }
    }

    @Override
    public final boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return true;
        }
        // Forces each child's width to a third of the layout's width and accepts every params
        // object, including null.
        layoutParams.width = getWidth() / 3;
        return true;
    }

    @Override
    public final int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(delta, recycler, state);
        if (getOrientation() == HORIZONTAL) {
            updateChildScales();
            return scrolled;
        }
        return 0;
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateChildScales();
    }
}
