package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Focus handler that, when the view gains focus, creates a dialog from the stored builder and sets
 * that dialog's window to keep the soft keyboard visible.
 */
final class StudyCategoryFocusListener implements View.OnFocusChangeListener {

    final StudyCategoryListActivity activity;
    final AlertDialog.Builder builder;

    StudyCategoryFocusListener(StudyCategoryListActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            AlertDialog thisDialog = builder.create();
            thisDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
