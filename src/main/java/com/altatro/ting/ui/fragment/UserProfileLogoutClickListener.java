/*
 * On the logout button, shows a progress dialog with the logging-out text and starts
 * UserProfileLogoutTask, whose onPostExecute dismisses fragment.progressDialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.altatro.ting.ResourceIds;

final class UserProfileLogoutClickListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;

    UserProfileLogoutClickListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showProgress(fragment.getString(ResourceIds.loggingOut));
        UserProfileLogoutTask task = new UserProfileLogoutTask(fragment, (byte) 0);
        // On API 11 and above, plain execute() queues tasks on a single serial executor, so the
        // thread pool lets this task run alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= 11) {
            // 3.0以上，处理多个任务
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            task.execute("");
        }

    }
}
