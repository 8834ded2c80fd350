/*
 * Click handler for a cache manager dialog that does nothing, so pressing its button only triggers
 * the dialog's default handling.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    NoOpDialogClickListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
