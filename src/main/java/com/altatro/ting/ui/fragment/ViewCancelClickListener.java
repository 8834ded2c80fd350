/*
 * Dialog button handler for the settings view whose click changes no setting and calls nothing on
 * the view.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ViewCancelClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    ViewCancelClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    /**
     * Both arguments are ignored.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
