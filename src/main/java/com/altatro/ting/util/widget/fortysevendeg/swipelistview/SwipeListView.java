/*
 * Lets the user drag list rows to the left and keeps at most one row open. onInterceptTouchEvent
 * notes the touched row on down and takes over the gesture once the finger moves sideways past the
 * touch slop. onTouchEvent then moves the row and, on release or cancel, animates it open or
 * closed and reports to the SwipeListener. recycle sets a reused row's offset from openedPosition.
 */
package com.altatro.ting.util.widget.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows slide sideways under the finger: a row dragged more than half its width opens
 * (it stays moved by the width less the right offset), any other drag closes it again.
 */
public class SwipeListView extends ListView {
    private static final int DEFAULT_ANIMATION_TIME = 250;

    private SwipeListener swipeListener;
    private int offsetRight;
    private boolean swipeEnabled;
    private boolean closeOnScroll = true;
    private long animationTime = DEFAULT_ANIMATION_TIME;
    private final int touchSlop;
    private float downX;
    private int downPosition = INVALID_POSITION;
    private View downView;
    private boolean swiping;
    /**
     * Adapter position of the one open row, or INVALID_POSITION.
     */
    private int openedPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setOffsetRight(int offset) {
        offsetRight = offset;
    }

    public void enableSwipe() {
        swipeEnabled = true;
    }

    public void disableSwipeCloseOnScroll() {
        closeOnScroll = false;
    }

    public void setSwipeAnimationDefault() {
        animationTime = DEFAULT_ANIMATION_TIME;
    }

    public void setSwipeDefault() {
        swipeEnabled = true;
        closeOnScroll = true;
    }

    /** A recycled row comes back closed unless it is the open one. */
    public void recycle(View view, int position) {
        view.setTranslationX(position == openedPosition ? openedOffset(view) : 0);
    }

    public void closeAnimate(int position) {
        // Only a visible row has a view to animate, but an off-screen row still loses its open
        // state.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            row.animate().translationX(0).setDuration(animationTime);
        }
        if (position == openedPosition) {
            openedPosition = INVALID_POSITION;
            if (swipeListener != null) {
                swipeListener.onClosed(position);
            }
        }
    }

    public void closeOpenedItems() {
        if (openedPosition != INVALID_POSITION) {
            closeAnimate(openedPosition);
        }
    }

    private int openedOffset(View row) {
        // Negative so the row slides left: with width 600 and offsetRight 100 the open row sits at
        // -500, leaving 100 pixels in view.
        return -(row.getWidth() - offsetRight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            downView = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
            swiping = false;
        } else if (swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE && downView != null
                && Math.abs(ev.getX() - downX) > touchSlop) {
            // Sideways movement in either direction starts a swipe, and returning true sends the
            // rest of the gesture to onTouchEvent instead of the row.
            swiping = true;
            if (swipeListener != null) {
                swipeListener.onStartOpen(downPosition, 0);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            // While the list scrolls normally, any move closes the open row unless
            // disableSwipeCloseOnScroll was called.
            if (closeOnScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                closeOpenedItems();
            }
            return super.onTouchEvent(ev);
        }
        // Clamped to zero or less, so dragging right leaves the row in place and only leftward
        // drags move it.
        float dx = Math.min(0, ev.getX() - downX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            downView.setTranslationX(dx);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // A 600-pixel row opens when dragged more than 300 pixels; a shorter drag snaps back.
            if (-dx > downView.getWidth() / 2) {
                // Closes the previously open row before this one becomes openedPosition.
                closeOpenedItems();
                downView.animate().translationX(openedOffset(downView)).setDuration(animationTime);
                openedPosition = downPosition;
                if (swipeListener != null) {
                    swipeListener.onOpened(downPosition);
                }
            } else {
                if (swipeListener != null) {
                    swipeListener.onStartClose(downPosition);
                }
                downView.animate().translationX(0).setDuration(animationTime);
                // Only a row that was open counts as closed for the listener.
                if (downPosition == openedPosition) {
                    openedPosition = INVALID_POSITION;
                    if (swipeListener != null) {
                        swipeListener.onClosed(downPosition);
                    }
                }
            }
        }
        // Swipe events never reach super.onTouchEvent.
        return true;
    }
}
