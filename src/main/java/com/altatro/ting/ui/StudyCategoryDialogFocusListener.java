/*
 * Focus handler for the category name field: when the field gains focus, the dialog's window is
 * set to keep the soft keyboard visible; losing focus changes nothing.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class StudyCategoryDialogFocusListener implements View.OnFocusChangeListener {

    final StudyCategoryListActivity activity;
    final AlertDialog dialog;

    StudyCategoryDialogFocusListener(StudyCategoryListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
