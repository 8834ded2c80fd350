/*
 * Handles raw touches on the reader, then routes them to textSelectionSupport, or to
 * gestureDetector when there is no selection support. Finger down sets touchActive for
 * ReaderGestureListener's scroll handling. Finger lift ends any long press, hides the capture view
 * and snaps a partly moved header fully hidden or fully shown, by slide direction. Moves drag the
 * capture point while it is visible.
 */
package com.altatro.ting.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 触摸事件监听器。
 */
final class ReaderTouchListener implements View.OnTouchListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderTouchListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {

        try {
            if (ev.getAction() == MotionEvent.ACTION_UP) {

                activity.touchActive = false;

                // A lift after a long press clears the highlighted word and reports the lift
                // position to longPressListener; with no listener, or with no long press,
                // rangeState goes back to 0.
                if (activity.longPressActive) {

                    if (ReaderActivity.longPressListener != null) {

                        activity.webView.loadUrl("javascript: CIKUReader.clearHightWord()");
                        ReaderActivity.longPressListener.shouldStartPosition(ev);
                    } else {

                        activity.rangeState = 0;
                    }
                } else {

                    activity.rangeState = 0;
                }

                activity.longPressActive = false;
                activity.uiHandler.sendEmptyMessage(7);
                activity.hideCaptureView();

                if (activity.scrolling) {

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerView
                            .getLayoutParams();

                    switch (activity.slideState) {

                        case 1: {

                            // Moving up with a partly hidden header hides it fully: with height
                            // 100 and margin -40, slideHeader gets 60, the part still showing, and
                            // the margin becomes -100.
                            if (params.topMargin != -activity.headerView.getHeight()
                                    && params.topMargin != 0) {

                                ReaderActivity.slideHeader(activity, params.topMargin +
                                        activity.headerView.getHeight());
                                params.topMargin = -1 * activity.headerView
                                        .getHeight();
                                activity.headerView.requestLayout();
                            }

                            break;
                        }

                        case 2: {

                            // Moving down resets the offset to 0, which matches margin 0 under the
                            // scroll mapping margin = -offset × 0.2.
                            activity.scrollOffset = 0.0f;

                            if (params.topMargin != 0) {

                                ReaderActivity.slideHeader(activity, 0);
                            }

                            break;
                        }

                        default: {

                            break;
                        }
                    }

                    activity.scrolling = false;
                    activity.slideState = 0;
                }
            }

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                activity.touchActive = true;
            }

            if (ev.getAction() == MotionEvent.ACTION_MOVE &&
                    (activity.captureView.getVisibility() == View.VISIBLE)) {

                ReaderActivity.handleTap(activity,
                        (int) ev.getX(), (int) ev.getY());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Exceptions above are only printed, so the event is still routed on and its consumed flag
        // is returned.
        if (activity.textSelectionSupport != null) {

            return activity.textSelectionSupport.onTouch(v, ev);
        } else {

            return activity.gestureDetector.onTouchEvent(ev);
        }
    }
}
