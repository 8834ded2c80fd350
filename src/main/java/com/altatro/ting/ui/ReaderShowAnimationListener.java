/*
 * Marks the header visible through ReaderActivity.setHeaderVisible(true) once its animation
 * finishes, so the state changes only after the animation.
 */
package com.altatro.ting.ui;

import android.view.animation.Animation;

final class ReaderShowAnimationListener implements Animation.AnimationListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderShowAnimationListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ReaderActivity.setHeaderVisible(activity, true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
