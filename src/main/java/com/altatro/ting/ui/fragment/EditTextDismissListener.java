/*
 * When the dialog is dismissed, hides the soft keyboard through NetworkUtil.hideKeyboard, passing
 * the fragment's activity and the edit text the user typed into.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.altatro.ting.util.NetworkUtil;

final class EditTextDismissListener implements DialogInterface.OnDismissListener {
    final UserProfileFragment fragment;
    final EditText editText;

    EditTextDismissListener(UserProfileFragment instance, EditText et) {
        fragment = instance;
        editText = et;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        NetworkUtil.hideKeyboard(fragment.getSherlockActivity(), editText);
    }
}
