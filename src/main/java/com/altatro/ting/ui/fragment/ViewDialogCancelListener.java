/*
 * Cancel handler for a settings-view dialog, where cancelling leaves every setting and the view
 * unchanged.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ViewDialogCancelListener implements DialogInterface.OnCancelListener {
    final SettingFragmentView view;

    ViewDialogCancelListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    /**
     * The dialog argument is not used.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
