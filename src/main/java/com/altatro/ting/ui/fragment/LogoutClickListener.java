/*
 * Logout confirm handler that resets the native database for logout, then asks the settings
 * fragment to show its restart dialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    LogoutClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The reset finishes before the dialog appears, so any restart begins from the reset data.
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        this.fragment.showRestartDialog();
    }
}
