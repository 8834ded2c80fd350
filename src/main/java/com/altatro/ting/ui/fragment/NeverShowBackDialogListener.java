/*
 * Stores the checkbox state under reader_never_show_back_dialog in the default shared preferences
 * each time it changes.
 */
package com.altatro.ting.ui.fragment;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class NeverShowBackDialogListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ReaderBackDialogFragment fragment;

    NeverShowBackDialogListener(ReaderBackDialogFragment readerbackdialogfragment) {
        fragment = readerbackdialogfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Reads preferences through getActivity(), so the fragment must still be attached when the
        // box changes.
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("reader_never_show_back_dialog", flag).commit();
    }
}
