/*
 * When a watched view gains focus, sets the soft keyboard to stay visible on the window of an
 * AlertDialog created from the held builder; losing focus leaves everything unchanged.
 */
package com.altatro.ting.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class DialogFocusChangeListener implements View.OnFocusChangeListener {
    final UserProfileFragment fragment;
    final AlertDialog.Builder builder;

    DialogFocusChangeListener(UserProfileFragment instance, AlertDialog.Builder b) {
        fragment = instance;
        builder = b;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            builder.create().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
