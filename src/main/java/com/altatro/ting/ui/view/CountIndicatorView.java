/*
 * Draws count dots right-aligned in the view, painting the dot at index current white and the
 * others gray; each setter stores its value and calls invalidate, so the view redraws.
 */
package com.altatro.ting.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current one filled.
 */
public class CountIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public CountIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        setCurrent(index);
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the height: height 40 gives radius 10 and step 30, so with width 200 and
        // count 3, x is 110 and the centers fall at 120, 150 and 180. A count of 0 draws nothing,
        // and a current outside 0 to count-1 leaves every dot gray.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = getWidth() - step * count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + step * i + radius, getHeight() / 2f, radius, paint);
        }
    }
}
