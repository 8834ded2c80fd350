/*
 * Dialog button handler that has the study category activity rebuild its options menu after the
 * click.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class StudyCategoryMenuRefreshListener implements DialogInterface.OnClickListener {

    final StudyCategoryListActivity activity;

    StudyCategoryMenuRefreshListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        activity.invalidateOptionsMenu();
    }

}
