/*
 * Forces the soft keyboard open for a dialog once a watched view gains focus, by switching the
 * dialog window's soft input mode to always visible; losing focus changes nothing.
 */
package com.altatro.ting.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class AlertDialogFocusChangeListener implements View.OnFocusChangeListener {
    final UserProfileFragment fragment;
    final AlertDialog dialog;

    AlertDialogFocusChangeListener(UserProfileFragment instance, AlertDialog d) {
        fragment = instance;
        dialog = d;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
