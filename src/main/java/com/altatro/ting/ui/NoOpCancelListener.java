/*
 * Cancel listener for the cache manager with an empty body, so cancelling the dialog runs no extra
 * code.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    final CacheManagerListActivity activity;

    NoOpCancelListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
