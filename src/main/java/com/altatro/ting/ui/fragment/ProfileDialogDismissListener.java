/*
 * Hides the soft keyboard when the dialog is dismissed, passing the fragment's root view, rather
 * than a specific edit text, to NetworkUtil.hideKeyboard.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.util.NetworkUtil;

final class ProfileDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserProfileFragment fragment;

    ProfileDialogDismissListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        NetworkUtil.hideKeyboard(fragment.getSherlockActivity(), fragment.getView());
    }
}
