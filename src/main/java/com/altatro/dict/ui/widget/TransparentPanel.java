/*
 * A LinearLayout that paints a translucent dark fill behind its children.
 */
package com.altatro.dict.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransparentPanel extends LinearLayout
{
	private Paint mBackgroundPaint;
	private Paint mBorderPaint;

	public TransparentPanel(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		initPaints();
	}

    public TransparentPanel(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints()
	{
		mBackgroundPaint = new Paint();
		// An alpha of 210 out of 255 makes the near-black fill about 82 percent opaque.
		mBackgroundPaint.setARGB( 210, 10, 10, 10 );
	}

	private void setBackgroundPaint( Paint pBackgroundPaint )
	{
		mBackgroundPaint = pBackgroundPaint;
	}

	private void setBorderPaint( Paint pBorderPaint )
	{
		mBorderPaint = pBorderPaint;
	}

	@Override
	protected void dispatchDraw( Canvas canvas )
	{
		// Filling the measured bounds before super.dispatchDraw puts the fill under the children,
		// and zero corner radii make it a plain rectangle.
		final RectF rectF = new RectF();
		rectF.set( 0, 0, getMeasuredWidth(), getMeasuredHeight() );
		canvas.drawRoundRect( rectF, 0, 0, mBackgroundPaint );
		super.dispatchDraw( canvas );
	}
}
