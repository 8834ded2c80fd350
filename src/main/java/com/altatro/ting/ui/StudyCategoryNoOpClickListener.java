/*
 * Dialog button handler with an empty body; the button only lets the dialog's default dismissal
 * happen.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class StudyCategoryNoOpClickListener implements DialogInterface.OnClickListener {

    final StudyCategoryListActivity activity;

    StudyCategoryNoOpClickListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
