/*
 * Empty click handler for a dialog button that should do nothing beyond the default dismiss.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;

    NoOpDialogClickListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
