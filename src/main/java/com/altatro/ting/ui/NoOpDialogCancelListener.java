/*
 * Cancel listener for a cache manager dialog that does nothing, letting the dialog close with no
 * follow-up work.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NoOpDialogCancelListener implements DialogInterface.OnCancelListener {
    final CacheManagerListActivity activity;

    NoOpDialogCancelListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
