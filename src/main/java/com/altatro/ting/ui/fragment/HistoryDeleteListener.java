/*
 * On a dialog button click, asks the history fragment to delete the article list captured when
 * this listener was built.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import java.util.ArrayList;

final class HistoryDeleteListener implements DialogInterface.OnClickListener {

    final ReaderHistoryFragment fragment;
    /**
     * Holds a reference to the caller's list, so changes made to it before the click are what
     * deleteArticles receives.
     */
    final ArrayList items;

    HistoryDeleteListener(ReaderHistoryFragment readerhistoryfragment, ArrayList arraylist) {
        fragment = readerhistoryfragment;
        items = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        fragment.deleteArticles(items);
    }
}
