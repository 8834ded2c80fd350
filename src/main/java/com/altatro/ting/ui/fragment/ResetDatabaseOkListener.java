/*
 * On a dialog button click, resets the sync record of the native database handle from
 * JniApi.ptr_Customize() and asks the fragment to show its restart dialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class ResetDatabaseOkListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    ResetDatabaseOkListener(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        // The restart dialog is requested only after the native reset call returns.
        fragment.showRestartDialog();
    }
}
