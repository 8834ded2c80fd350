/*
 * Global-layout callback that gives the helper view its page list, using the view's measured width
 * and height, and attaches a HelperDismissListener for the last page.
 */
package com.altatro.ting.ui;

import android.view.ViewTreeObserver;

import java.util.List;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReaderActivity activity;
    final List items;

    LayoutReadyListener(ReaderActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void onGlobalLayout() {
        if (!this.activity.helperDismissed) {
            int iWidth = this.activity.helperView.getWidth();
            // The flag only becomes true once the view has a non-zero width, so a layout pass
            // before measuring leaves this callback active and it calls setPages again on the next
            // pass.
            this.activity.helperDismissed = (iWidth > 0);
            this.activity.helperView.setPages(this.items, this.activity.helperView.getWidth(), this.activity.helperView.getHeight(), new HelperDismissListener(this));
        }
    }
}
