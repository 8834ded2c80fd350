/*
 * Confirm handler that shows a progress dialog and then runs LogoutTask in the background, which
 * dismisses that dialog when it finishes.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.altatro.ting.ResourceIds;

final class ClearDataClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    ClearDataClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Shown before the task starts because LogoutTask.onPostExecute dismisses the fragment's
        // progressDialog.
        this.fragment.showProgress(this.fragment.getString(ResourceIds.progress_message));
        LogoutTask logoutTask = new LogoutTask(this.fragment, (byte) 0);
        // executeOnExecutor exists from API 11, and the thread pool stops the task from queuing
        // behind others; older versions only have execute.
        if (Build.VERSION.SDK_INT >= 11) {
            logoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            logoutTask.execute("");
        }
    }
}
