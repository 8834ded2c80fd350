/*
 * When the header's hide animation ends, the header is moved fully off screen with a top margin of
 * minus its height, and that margin is also stored on the activity.
 */
package com.altatro.ting.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class ReaderHeaderHideAnimationListener implements Animation.AnimationListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    final ViewGroup.MarginLayoutParams params;

    /**
     * params must be the header's own layout params, because the new margin takes effect only
     * through headerView.requestLayout().
     */
    ReaderHeaderHideAnimationListener(ReaderActivity activity, ViewGroup.MarginLayoutParams params) {

        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        activity.topMargin = -1 * activity.headerView.getHeight();
        params.topMargin = activity.topMargin;
        activity.headerView.requestLayout();
        // The offset is set to five times the header height to match the hidden header.
        activity.scrollOffset = 5.0f * activity.headerView.getHeight();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
