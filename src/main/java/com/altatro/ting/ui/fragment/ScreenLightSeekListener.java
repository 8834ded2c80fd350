/*
 * When the user lets go of the brightness seek bar, applies the chosen level to the screen, with
 * 10 as the lowest level. The level is saved under key_player_screen_light, and
 * EudicApplication.pendingSyncCount is set to the same value.
 */
package com.altatro.ting.ui.fragment;

import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.util.NetworkUtil;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class ScreenLightSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final ReaderSettingFragment fragment;

    ScreenLightSeekListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        EudicApplication.requestStop();
        int i = seekbar.getProgress();
        ((PowerManager)fragment.getSherlockActivity().getSystemService("power")).userActivity(SystemClock.uptimeMillis(), false);
        int j;
        // Values above 10 are used as they are, while 10 and below become 10. So progress 4 sets
        // brightness 10, and progress 25 sets 25.
        if (i - 10 > 0) {
            NetworkUtil.setScreenBrightness(fragment.getSherlockActivity(), i);
            j = i;
        } else {
            j = 10;
            NetworkUtil.setScreenBrightness(fragment.getSherlockActivity(), 10);
        }
        EudicApplication.pendingSyncCount = j;
        // The clamped value is stored, not the raw progress, so a saved level is never below 10.
        PreferenceManager.getDefaultSharedPreferences(fragment.getSherlockActivity()).edit().putInt("key_player_screen_light", j).commit();
    }
}
