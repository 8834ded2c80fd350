/*
 * Overlay that draws a frame bitmap and, inside it, a rounded patch of the reader's web view
 * copied from its drawing cache near a touch point. The constructor scales the frame to screen
 * density and scales the paddings to match. showAt places the view above the point, crops the web
 * view bitmap into shadowBitmap, makes it the paint's shader, and then shows the view. onDraw
 * paints the frame and then the cropped patch through clipRect.
 */
package com.altatro.ting.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.altatro.ting.DrawableIds;

// 用于显示放大镜
public final class MagnifierView extends RelativeLayout {
    /**
     * Frame image drawn at the view's origin; its scaled size sets the view's size.
     */
    Bitmap frameBitmap;
    Paint paint;
    /**
     * Inner rounded area, inset by the scaled paddings, that the shader fills.
     */
    RectF clipRect;

    /**
     * Crop of the web view bitmap for the current point; recycled before each replacement.
     */
    Bitmap shadowBitmap;

    private ReaderActivity readerActivity;
    /**
     * 440 is the baseline width that the paddings below are expressed against; it is replaced by
     * the frame's scaled width.
     */
    private int viewWidth = 440;
    private int viewHeight = 132;
    private int paddingHorizontal = 10; // 左、上、右填充
    private int paddingVertical = 26; // 下填充

    private RelativeLayout.LayoutParams layoutParams;

    public MagnifierView(ReaderActivity mActivity) {
        super(mActivity);
        this.readerActivity = mActivity;

        paint = new Paint();
        paint.setAntiAlias(true);

        frameBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.magnifierFrame);

        DisplayMetrics displaymetrics = readerActivity.getResources().getDisplayMetrics();
        int newWidth = frameBitmap.getScaledWidth(displaymetrics);
        // The ratio rescales the paddings from the baseline. Example: a scaled width of 660 gives
        // 1.5, so the paddings become 15 and 39.
        float ratio = (float) newWidth / viewWidth;

        viewWidth = newWidth;
        viewHeight = frameBitmap.getScaledHeight(displaymetrics);
        paddingHorizontal = (int) (ratio * paddingHorizontal);
        paddingVertical = (int) (ratio * paddingVertical);
        // Left, top and right are inset by paddingHorizontal and the bottom by paddingVertical.
        // Example: 660 wide gives 15..645 across.
        clipRect = new RectF(paddingHorizontal, paddingHorizontal, viewWidth - paddingHorizontal, viewHeight
                - paddingVertical);

        layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        setLayoutParams(layoutParams);
        // Transparent background, and hidden until showAt is first called.
        setBackgroundColor(0);
        setVisibility(View.GONE);
    }

    public void showAt(int jRight, int jBottom) {
        // The view is centred horizontally on the point and sits a further 100 px above the height
        // of the view.
        layoutParams.leftMargin = jRight - viewWidth / 2;
        layoutParams.topMargin = jBottom - viewHeight - 100;
        setLayoutParams(layoutParams);

        // Inner width and height are the frame minus its paddings; the crop is centred on the
        // point using these sizes.
        int tmpWidth = (int) ((viewWidth - 2 * paddingHorizontal) / 1.0);
        int tmpHeight = (int) ((viewHeight - paddingVertical - paddingHorizontal) / 1.0);
        // Relies on the web view's drawing cache being available and at least as large as the
        // view.
        Bitmap bitmap = readerActivity.webView.getDrawingCache();
        // The crop origin is kept at or above zero and pulled back so a full view-sized crop fits.
        // Example: width 660, inner 630, x=100: max(0, 100-315) gives 0.
        int tmpLeft = Math.max(0, jRight - tmpWidth / 2);
        int tmpTop = Math.max(0, jBottom - tmpHeight / 2);
        if (tmpLeft + viewWidth > bitmap.getWidth()) {
            tmpLeft = bitmap.getWidth() - viewWidth;
        }
        if (tmpTop + viewHeight > bitmap.getHeight()) {
            tmpTop = bitmap.getHeight() - viewHeight;
        }
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
        // The crop is a full viewWidth by viewHeight, so the shader's pixel at view (x, y) is
        // source (tmpLeft+x, tmpTop+y).
        shadowBitmap = Bitmap.createBitmap(bitmap, tmpLeft, tmpTop, viewWidth, viewHeight);
        BitmapShader shader = new BitmapShader(shadowBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        setVisibility(View.VISIBLE);
        invalidate();
    }

    // 更新shader
    private void updateShader(int mRight, int mBottom) {
        int tmpWidth = (int) ((viewWidth - 2 * paddingHorizontal) / 1.0);
        int tmpHeight = (int) ((viewHeight - paddingVertical - paddingHorizontal) / 1.0);
        Bitmap bitmap = readerActivity.webView.getDrawingCache();
        int tmpLeft = Math.max(0, mRight - tmpWidth / 2);
        int tmpTop = Math.max(0, mBottom - tmpHeight / 2);
        if (tmpLeft + viewWidth > bitmap.getWidth()) {
            tmpLeft = bitmap.getWidth() - viewWidth;
        }
        if (tmpTop + viewHeight > bitmap.getHeight()) {
            tmpTop = bitmap.getHeight() - viewHeight;
        }
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
        shadowBitmap = Bitmap.createBitmap(bitmap, tmpLeft, tmpTop, viewWidth, viewHeight);
        BitmapShader shader = new BitmapShader(shadowBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn first and the patch over it; the patch is skipped if no live crop
        // exists.
        canvas.drawBitmap(frameBitmap, 0.0F, 0.0F, null);
        if (shadowBitmap != null && !shadowBitmap.isRecycled())
            canvas.drawRoundRect(clipRect, 10.0F, 10.0F, paint);
    }
}
