/*
 * Cancel handler for a settings dialog, where cancelling changes no setting and calls nothing on
 * the fragment.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final SettingFragment fragment;

    CancelListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    /**
     * The dialog argument is not used.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
