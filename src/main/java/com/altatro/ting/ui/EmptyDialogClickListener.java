/*
 * Dialog button handler with an empty body, for a button that takes no action of its own beyond
 * the dialog's default behaviour.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    EmptyDialogClickListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
