/*
 * Cancelling this dialog still resets the native sync record and shows the restart prompt, just as
 * SyncRecordResetClickListener's button does.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class SyncRecordResetCancelListener implements DialogInterface.OnCancelListener {
    final SettingFragmentView view;

    SyncRecordResetCancelListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The reset runs before the prompt is shown.
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        this.view.showRestartPromptDialog();
    }
}
