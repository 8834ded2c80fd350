/*
 * Runs when the reader helper pager reaches its last page. It restores the app's orientation when
 * the activity asks for it, hides the helper view and records that the helper should not be shown
 * again.
 */
package com.altatro.ting.ui;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ui.view.LastPageListener;
import com.altatro.ting.util.NetworkUtil;

final class HelperDismissListener implements LastPageListener {
    final LayoutReadyListener owner;

    HelperDismissListener(LayoutReadyListener owner) {
        this.owner = owner;
    }

    public void onLastPageReached() {

        if (owner.activity.restoreOrientation) {
            EudicApplication.applyOrientation(this.owner.activity);
        }
        NetworkUtil.hideView(owner.activity.helperView);
        // commit() writes synchronously, so the flag is stored before this callback returns.
        owner.activity.preferences.edit()
                .putBoolean("key_need_show_reader_helper", false).commit();
    }
}
