/*
 * Saves the seek bar's position as the reader font size index once the user lets go of the bar;
 * progress changes during the drag are ignored.
 */
package com.altatro.ting.ui.fragment;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class FontSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final ReaderSettingFragment fragment;

    FontSizeSeekListener(ReaderSettingFragment readersettingfragment) {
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
        // Writing only when tracking stops gives one preference commit per drag. The stored value
        // is the bar's raw progress, not a converted size.
        PreferenceManager.getDefaultSharedPreferences(fragment.getSherlockActivity()).edit().putInt("key_player_font_size_index", seekbar.getProgress()).commit();
    }
}
