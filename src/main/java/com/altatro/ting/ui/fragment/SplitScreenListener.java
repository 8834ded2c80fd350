/*
 * Saves the toggle's checked state under key_player_split_screen in the fragment's preferences
 * each time it changes.
 */
package com.altatro.ting.ui.fragment;

import android.widget.CompoundButton;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderSettingFragment

final class SplitScreenListener
    implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ReaderSettingFragment fragment;

    SplitScreenListener(ReaderSettingFragment readersettingfragment) {
        fragment = readersettingfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // commit() writes synchronously and returns only after the value is stored, so later reads
        // see it at once.
        fragment.preferences.edit().putBoolean("key_player_split_screen", flag).commit();
    }
}
