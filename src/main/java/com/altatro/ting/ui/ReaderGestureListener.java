/*
 * Reacts to gestures on the reader. A long press starts word capture and pauses playback, and
 * scrolling moves the capture point and slides the header in step with the scroll. A single tap
 * hides the capture view and gives a pending long-press position to the static longPressListener.
 * The class shares touchActive, scrolling, slideState and scrollOffset with ReaderTouchListener,
 * which settles the header when the finger lifts.
 */
package com.altatro.ting.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 手势检测监听器。
 */
final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    /**
     * Y of the previous scroll event; 0 means there is none yet, so the first event sets no slide
     * direction.
     */
    int lastY;

    ReaderGestureListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {

        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {

        return super.onDoubleTapEvent(e);
    }

    @Override
    public final boolean onDown(MotionEvent e) {

        return super.onDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Capture mode counts as on when the setting was never stored.
        if (preferences.getBoolean("key_tapCaptureMode", true)) {

            activity.rangeState = 1;
            activity.webView.loadUrl("javascript:CIKUReader.longTouch()");
            // ReaderLongPressRunnable runs 80 ms later; it calls handleTap at the same point and
            // then sets longPressActive.
            new Handler().postDelayed(new ReaderLongPressRunnable(this, e), 80L);

            if (activity.playerWrapper.isPlaying()) {

                ReaderActivity.prepareLongPressCapture(activity);
                activity.pausePlayback();
            }
        }

        super.onLongPress(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {

        if (activity.captureView.getVisibility() == View.VISIBLE) {

            ReaderActivity.handleTap(activity,
                    (int) e2.getX(), (int) e2.getY());
        }

        if (activity.touchActive) {

            activity.scrolling = true;
            int height = activity.headerView.getHeight();
            // The margin is the offset negated and scaled by 0.2, taken before this event's
            // distanceY is added: with height 100 and offset 300 the margin is -60, so 60 px of
            // the header are hidden.
            int topMargin = (int) (-activity.scrollOffset * 0.2);

            if (lastY != 0) {

                // A positive difference means the finger moved up the screen, giving slideState 1;
                // otherwise the state is 2.
                if ((lastY - (int) e2.getY()) > 0) {

                    activity.slideState = 1;
                } else {

                    activity.slideState = 2;
                }
            }

            lastY = (int) e2.getY();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerView
                    .getLayoutParams();

            if (params.topMargin <= 0) {

                activity.scrollOffset += distanceY;

                // The offset is clamped to five times the height, which maps back to a margin of
                // exactly -height. Offset 600 gives margin -120, which is clamped to -100 with
                // offset 500. A negative overflow sets the offset to -5 × height, and the margin
                // then ends at 0.
                if (Math.abs(topMargin) > height) {

                    if (topMargin < 0) {

                        topMargin = -height;
                        activity.scrollOffset = (5 * height);
                    } else {

                        activity.scrollOffset = -(5 * height);
                        topMargin = height;
                    }
                }

                if (topMargin > 0) {

                    params.topMargin = 0;
                    activity.headerView.requestLayout();
                } else {

                    params.topMargin = topMargin;
                    activity.headerView.requestLayout();
                }
            }
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {

        activity.hideCaptureView();

        if (activity.longPressActive) {

            if (ReaderActivity.longPressListener != null) {

                ReaderActivity.longPressListener.shouldStartPosition(e);
            }
        }

        activity.longPressActive = false;

        return super.onSingleTapUp(e);
    }
}
