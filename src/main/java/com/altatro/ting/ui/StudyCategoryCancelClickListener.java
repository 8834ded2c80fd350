/*
 * Cancel button handler for a category dialog; its empty body leaves only the dialog's default
 * dismissal.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class StudyCategoryCancelClickListener implements DialogInterface.OnClickListener {

    final StudyCategoryListActivity activity;

    StudyCategoryCancelClickListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
