/*
 * Dismiss handler for a category dialog that has the activity rebuild its options menu, so menu
 * items reflect any change made in the dialog.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class StudyCategoryDismissListener implements DialogInterface.OnDismissListener {

    final StudyCategoryListActivity activity;

    StudyCategoryDismissListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        activity.invalidateOptionsMenu();

    }
}
