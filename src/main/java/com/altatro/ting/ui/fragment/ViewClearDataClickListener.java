/*
 * Confirm handler for the settings view that shows a progress dialog and then runs ViewLogoutTask
 * on a worker thread.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.altatro.ting.ResourceIds;

final class ViewClearDataClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    ViewClearDataClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Shown before the task starts because ViewLogoutTask.onPostExecute dismisses the view's
        // progressDialog.
        this.view.showProgressDialog(this.view.getString(ResourceIds.progress_message));
        ViewLogoutTask viewLogoutTask = new ViewLogoutTask(this.view, (byte) 0);
        // From API 11 the task uses the shared thread pool so it is not queued behind other tasks;
        // older versions only have execute.
        if (Build.VERSION.SDK_INT >= 11) {
            viewLogoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            viewLogoutTask.execute("");
        }
    }
}
