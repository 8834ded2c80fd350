/*
 * Handles the update dialog's negative button by doing nothing, so the dialog simply closes as
 * usual.
 */
package com.altatro.ting.util;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final CacheCleaner checker;

    UpdateCancelListener(CacheCleaner checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
