/*
 * Runs 80 ms after ReaderGestureListener.onLongPress: it taps the reader at the press point and
 * sets longPressActive, which the next finger lift or single tap reads.
 */
package com.altatro.ting.ui;

import android.view.MotionEvent;

/**
 * 长按后延时执行的任务。
 */
final class ReaderLongPressRunnable implements Runnable {

    final ReaderGestureListener gestureListener;

    final MotionEvent event;

    ReaderLongPressRunnable(ReaderGestureListener gestureListener, MotionEvent event) {

        this.gestureListener = gestureListener;
        this.event = event;
    }

    @Override
    public final void run() {

        ReaderActivity.handleTap(gestureListener.activity, (int) event
                .getX(), (int) event.getY());
        gestureListener.activity.longPressActive = true;
    }
}
