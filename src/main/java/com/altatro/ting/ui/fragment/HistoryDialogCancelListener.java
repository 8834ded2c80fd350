/*
 * Cancel listener for a history dialog whose onCancel body is empty, so cancelling has no effect
 * beyond closing the dialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class HistoryDialogCancelListener implements DialogInterface.OnCancelListener {

    final ReaderHistoryFragment fragment;

    HistoryDialogCancelListener(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
    }
}
