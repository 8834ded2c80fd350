/*
 * Dialog button listener that passes its stored item list to the fragment's downloadArticles for
 * any button, since which is never checked.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

import java.util.ArrayList;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ArrayList items;
    final PadSplitViewFragment fragment;

    DeleteConfirmListener(PadSplitViewFragment padsplitviewfragment, ArrayList arraylist) {
        super();
        fragment = padsplitviewfragment;
        items = arraylist;
    }

    public final void onClick(DialogInterface dialog, int which) {
        fragment.downloadArticles(items);
    }
}
