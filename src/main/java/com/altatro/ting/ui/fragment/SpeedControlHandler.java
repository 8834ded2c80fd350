/*
 * Handles the outcome of the speed-control prompt. Message 0 sets the checkbox back to the saved
 * key_speedControl value, which defaults to true. Message 1 flips both the checkbox and the saved
 * value, calls EudicApplication.setAdEnabled and finishes the activity. Before the switch,
 * hasShownPrompt is set to true for any message.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIdsPrimary;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class SpeedControlHandler extends Handler {

    final ReaderSettingFragment fragment;

    SpeedControlHandler(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        CheckBox checkbox = (CheckBox)fragment.speedControlView.findViewById(ResourceIdsPrimary.speed_control_check);
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getSherlockActivity());
        // The checkbox state and the saved value are both read before any change, so case 1
        // inverts each from its own prior state even if the two differ.
        boolean flag = checkbox.isChecked();
        boolean speedControlOn = sharedpreferences.getBoolean("key_speedControl", true);
        // flag2 takes the value of the assignment, so it is always true.
        boolean flag2 = fragment.hasShownPrompt = true;
        // Messages other than 0 and 1 only set hasShownPrompt.
        switch (message.what) {
        case 0:
            checkbox.setChecked(speedControlOn);
            return;
        case 1:
            try {
                checkbox.setChecked(!flag);
                sharedpreferences.edit().putBoolean("key_speedControl", !speedControlOn).commit();
                EudicApplication.setAdEnabled(flag2);
                // The activity is finished last, after the preference commit has stored the new
                // value.
                fragment.getSherlockActivity().finish();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
