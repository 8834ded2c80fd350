/*
 * On any received broadcast, refreshes the settings view and then starts ViewSyncTask in the
 * background.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.altatro.ting.util.NetworkUtil;

final class ViewSyncReceiver extends BroadcastReceiver {
    final SettingFragmentView view;

    ViewSyncReceiver(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The view is updated before the sync starts, not after it finishes.
        this.view.updateViews();
        ViewSyncTask viewSyncTask = new ViewSyncTask(this.view, (byte) 0);
        // NetworkUtil.hasHoneycomb() decides between the thread-pool executor and plain execute.
        if (NetworkUtil.hasHoneycomb()) {
            viewSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            viewSyncTask.execute("");
        }
    }
}
