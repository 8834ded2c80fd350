/*
 * Dialog button handler for the settings fragment whose click leaves every setting unchanged.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    CancelClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    /**
     * Both the dialog and the pressed button are ignored.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
