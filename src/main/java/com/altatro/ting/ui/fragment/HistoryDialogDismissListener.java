/*
 * Button listener for a history dialog whose onClick body is empty, so the click has no effect
 * beyond the dialog's own handling.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class HistoryDialogDismissListener implements DialogInterface.OnClickListener {

    final ReaderHistoryFragment fragment;

    HistoryDialogDismissListener(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
