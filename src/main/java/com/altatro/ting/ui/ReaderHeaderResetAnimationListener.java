/*
 * When the header's reset animation ends, the header goes back to a top margin of 0.
 */
package com.altatro.ting.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class ReaderHeaderResetAnimationListener implements Animation.AnimationListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderHeaderResetAnimationListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        // Clearing the animation first removes any transform it left on the header, so only the
        // new margin places it.
        activity.headerView.clearAnimation();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerView
                .getLayoutParams();
        params.topMargin = 0;
        activity.headerView.requestLayout();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
