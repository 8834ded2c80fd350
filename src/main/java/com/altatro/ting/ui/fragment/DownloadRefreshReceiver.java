/*
 * On its broadcast, stops the fragment's subscribe watch and, if the fragment is still attached to
 * an activity, refreshes the options menu and shows the download-stopped message as a short toast.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

final class DownloadRefreshReceiver extends BroadcastReceiver
{
    final DownloadArticleListFragment downloadFragment;
    
    DownloadRefreshReceiver(DownloadArticleListFragment fragment) {
        super();
        this.downloadFragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.downloadFragment.stopSubscribeWatch();
            // The watch is stopped even when detached; only the menu and the toast need an
            // activity.
            if (this.downloadFragment.getSherlockActivity() != null) {
                this.downloadFragment.getSherlockActivity().invalidateOptionsMenu();
                Toast.makeText(this.downloadFragment.getSherlockActivity(), (CharSequence)this.downloadFragment.getString(ResourceIds.downloadStoppedMessage), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
