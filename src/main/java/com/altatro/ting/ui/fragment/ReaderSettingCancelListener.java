/*
 * When the speed-control prompt is cancelled, sends message what = 0 to the fragment's handler.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class ReaderSettingCancelListener implements DialogInterface.OnCancelListener {

    final ReaderSettingFragment fragment;

    ReaderSettingCancelListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // A SpeedControlHandler treats 0 as restoring the checkbox from the saved key_speedControl
        // value.
        fragment.handler.sendEmptyMessage(0);
    }
}
