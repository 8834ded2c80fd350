/*
 * On click, resets the native database's sync record and then asks the settings view to show its
 * restart prompt.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class SyncRecordResetClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    SyncRecordResetClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Matches the cancel handler, so pressing this button and cancelling the dialog have the
        // same effect.
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        this.view.showRestartPromptDialog();
    }
}
