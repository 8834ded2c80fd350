/*
 * Dialog button listener whose onClick body is empty, so clicking has no effect beyond the
 * dialog's own handling.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class SettingDialogDismissListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    SettingDialogDismissListener(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
