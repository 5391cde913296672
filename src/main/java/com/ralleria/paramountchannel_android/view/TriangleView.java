/*
 * Draws a filled right triangle with its right angle at the bottom-left corner, in the color given
 * to setTriangleColor, which is the Paint default of black until then.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A solid right triangle filling the lower left half of the view.
 */
public class TriangleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriangleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so resizing needs no extra
        // bookkeeping.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(0, getHeight());
        mPath.lineTo(getWidth(), getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
