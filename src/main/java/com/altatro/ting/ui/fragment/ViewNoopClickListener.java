/*
 * Dialog button handler for the settings view whose click changes nothing and calls nothing on the
 * view.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ViewNoopClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    ViewNoopClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    /**
     * The pressed button is not checked.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
