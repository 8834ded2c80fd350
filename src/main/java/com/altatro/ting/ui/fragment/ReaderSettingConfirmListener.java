/*
 * On a click of the prompt's confirm button, sends message what = 1 to the fragment's handler.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class ReaderSettingConfirmListener implements DialogInterface.OnClickListener {

    final ReaderSettingFragment fragment;

    ReaderSettingConfirmListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // A SpeedControlHandler treats 1 as flipping the checkbox and the saved key_speedControl
        // value, then finishing the activity.
        fragment.handler.sendEmptyMessage(1);
    }
}
