/*
 * Draws the outline of one rectangle over whatever the view itself renders, using a paint set up
 * once in the constructor. Callers store a Rect with setRect, and each draw pass multiplies its
 * edges by scale and strokes the result, so the rect is given in units of 1/scale view pixels.
 */
package com.bradator.secure.ioscamera.business_logic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import intrinsics.KotlinIntrinsics;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import androidx.core.content.ContextCompat;

public final class BoundingBoxView extends View {
    public Paint paint = new Paint();
    /**
     * Null until setRect is called; draw then strokes a zero-size rect at the origin.
     */
    public Rect rect;
    // Factor applied to the rect's coordinates when drawing.
    public float scale = 2.2f;

    public final void initPaint() {
        Paint paint = this.paint;
        Context context = getContext();
        KotlinIntrinsics.checkNotNull(context);
        paint.setColor(ContextCompat.getColor(context, R.color.golden));
        this.paint.setStrokeWidth(8f);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public BoundingBoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initPaint();
    }

    @Override
    public final void draw(Canvas canvas) {
        KotlinIntrinsics.checkParameterNotNull(canvas, "canvas");
        super.draw(canvas);
        Float top = this.rect != null ? this.rect.top * this.scale : null;
        Float bottom = this.rect != null ? this.rect.bottom * this.scale : null;
        Float right = this.rect != null ? this.rect.left * this.scale : null;
        Float left = this.rect != null ? this.rect.right * this.scale : null;

        // The left edge is rect.left*scale despite the local names, so a rect (10, 20, 30, 40)
        // with scale 2.2 becomes (22, 44, 66, 88).
        RectF rectF = new RectF(right != null ? right.floatValue() : 0f, top != null ? top.floatValue() : 0f, left != null ? left.floatValue() : 0f, bottom != null ? bottom.floatValue() : 0f);
        canvas.drawRect(rectF, this.paint);
    }

    public final void setRect(Rect rect) {
        this.rect = rect;
    }
}
