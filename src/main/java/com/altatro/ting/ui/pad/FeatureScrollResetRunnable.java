/*
 * Calls PadFeatureFragment.resetScrollState on the fragment, then scrolls the pull-to-refresh
 * view's inner ScrollView back to the top.
 */
package com.altatro.ting.ui.pad;

import android.widget.ScrollView;

final class FeatureScrollResetRunnable implements Runnable {
    final PadFeatureFragment fragment;

    FeatureScrollResetRunnable(PadFeatureFragment padFeatureFragment) {
        this.fragment = padFeatureFragment;
    }

    @Override
    public final void run() {
        PadFeatureFragment.resetScrollState(fragment);
        ((ScrollView) fragment.refreshView.getRefreshableView()).scrollTo(0, 0);
    }
}
