/*
 * Callback for the history update task. onStart always shows an "updating" progress dialog.
 * onResult closes that dialog, clears needRefresh and loads the articles again.
 */
package com.altatro.ting.ui.fragment;

import android.app.ProgressDialog;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.widget.TaskCallback;

final class HistoryReloadListener
    implements TaskCallback {

    final ReaderHistoryFragment fragment;

    HistoryReloadListener(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onStart() {
        try {
            fragment.progressDialog = new ProgressDialog(fragment.getSherlockActivity());
            fragment.progressDialog.setMessage(fragment.getString(ResourceIds.history_updating));
            fragment.progressDialog.show();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onResult(Object obj) {
        // Dismissed before the reload, so this dialog is closed before the load callback may open
        // its own.
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        try {
            // Clearing the flag first makes the following load show its loading dialog, because
            // HistoryLoadListener checks needRefresh.
            fragment.needRefresh = false;
            fragment.loadArticles();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
