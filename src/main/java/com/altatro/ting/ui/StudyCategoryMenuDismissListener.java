/*
 * Dismiss handler that has the study category activity rebuild its options menu when a dialog
 * closes.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class StudyCategoryMenuDismissListener implements DialogInterface.OnDismissListener {
    final StudyCategoryListActivity activity;

    StudyCategoryMenuDismissListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.invalidateOptionsMenu();
    }
}
