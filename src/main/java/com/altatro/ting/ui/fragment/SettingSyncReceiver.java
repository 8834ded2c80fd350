/*
 * On a broadcast, refreshes the setting list's adapter and then starts a new SyncTask for the
 * fragment in the background.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.altatro.ting.util.NetworkUtil;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class SettingSyncReceiver extends BroadcastReceiver {

    final SettingFragment fragment;

    SettingSyncReceiver(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AsyncTask asynctask;
        fragment.adapter.notifyDataSetChanged();
        // A new task is built for each broadcast because an AsyncTask instance can run only once.
        // Its single empty-string argument becomes the task's params.
        asynctask = new SyncTask(fragment, (byte)0);
        // On Honeycomb and later the thread pool is named, so the sync does not wait behind other
        // tasks on the serial executor.
        if (NetworkUtil.hasHoneycomb())
            asynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                ""
            });
        else
            asynctask.execute(new String[] {
                ""
            });
        return;
    }
}
