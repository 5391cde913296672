/*
 * Draws an optional underline bar after the normal TextView drawing. setUnderLineColor both picks
 * the colour and turns the bar on, and nothing here turns it off again.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can draw a coloured line under its text.
 */
public class CustomFontTextView extends TextView {

    private final Paint mUnderLinePaint = new Paint();
    private boolean mUnderLine;

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderLineColor(int color) {
        mUnderLinePaint.setColor(color);
        mUnderLine = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnderLine) {
            // The bar is 3 dp tall in pixels; for example, at density 3 it is 9 px.
            float lineHeight = 3 * getResources().getDisplayMetrics().density;
            float textWidth = getPaint().measureText(getText().toString());
            float bottom = getHeight() - getPaddingBottom();
            // The bar sits on the inner edge of the bottom padding and spans the text width
            // measured as one line. It is capped at the right edge of the content area, so long
            // text gives a bar no wider than the view's content.
            canvas.drawRect(getPaddingLeft(), bottom - lineHeight,
                    Math.min(getPaddingLeft() + textWidth, getWidth() - getPaddingRight()), bottom, mUnderLinePaint);
        }
    }
}
