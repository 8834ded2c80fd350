/*
 * On any change of the checkbox, asks the fragment to show its prompt dialog and then clears
 * hasShownPrompt.
 */
package com.altatro.ting.ui.fragment;

import android.widget.CompoundButton;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class ReaderSettingCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ReaderSettingFragment fragment;

    ReaderSettingCheckListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.showPromptDialog();
        // Cleared after the dialog is requested; SpeedControlHandler sets it back to true whenever
        // it handles a message.
        fragment.hasShownPrompt = false;
    }
}
