/*
 * On confirmation, resets the native database for logout and then shows the settings view's
 * restart prompt.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class ViewLogoutClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    ViewLogoutClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The reset completes first, so the prompt appears only after the stored data has been
        // reset.
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        this.view.showRestartPromptDialog();
    }
}
