package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancelling this dialog deliberately does nothing.
 */
final class UserProfileCancelListener implements DialogInterface.OnCancelListener {
    final UserProfileFragment fragment;

    UserProfileCancelListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
