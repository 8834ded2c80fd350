/*
 * When the dialog is cancelled, resets the sync record of the native database handle from
 * JniApi.ptr_Customize() and asks the fragment to show its restart dialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class ResetDatabaseCancelListener implements DialogInterface.OnCancelListener {

    final SettingFragment fragment;

    ResetDatabaseCancelListener(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // Makes the same calls as ResetDatabaseOkListener, so cancelling performs the reset just
        // as the OK button does.
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        fragment.showRestartDialog();
    }
}
