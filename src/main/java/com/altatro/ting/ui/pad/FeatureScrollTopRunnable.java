/*
 * Scrolls the fragment's refreshable view to the top when posted; the cast requires that view to
 * be a ScrollView.
 */
package com.altatro.ting.ui.pad;

import android.widget.ScrollView;

final class FeatureScrollTopRunnable implements Runnable {
    final PadFeatureFragment fragment;

    FeatureScrollTopRunnable(PadFeatureFragment padFeatureFragment) {
        this.fragment = padFeatureFragment;
    }

    @Override
    public final void run() {
        ((ScrollView) fragment.refreshView.getRefreshableView()).scrollTo(0, 0);
    }
}
