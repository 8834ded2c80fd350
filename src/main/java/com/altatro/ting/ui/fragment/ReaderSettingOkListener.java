/*
 * On a click of the prompt's button, sends message what = 0 to the fragment's handler.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class ReaderSettingOkListener implements DialogInterface.OnClickListener {

    final ReaderSettingFragment fragment;

    ReaderSettingOkListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Sends the same message as cancelling the prompt, so this button and cancelling are
        // handled alike.
        fragment.handler.sendEmptyMessage(0);
    }
}
