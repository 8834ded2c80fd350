/*
 * Marks the header hidden through ReaderActivity.setHeaderVisible(false) once its animation
 * finishes, so the state changes only after the animation.
 */
package com.altatro.ting.ui;

import android.view.animation.Animation;

final class ReaderHideAnimationListener implements Animation.AnimationListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderHideAnimationListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        ReaderActivity.setHeaderVisible(activity, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
