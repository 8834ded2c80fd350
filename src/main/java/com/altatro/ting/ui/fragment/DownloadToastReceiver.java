/*
 * Shows the download-notice message as a short toast on every broadcast it receives.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

final class DownloadToastReceiver extends BroadcastReceiver
{
    final DownloadArticleListFragment downloadFragment;
    
    DownloadToastReceiver(DownloadArticleListFragment fragment) {
        super();
        this.downloadFragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The text is looked up through the fragment's getString, so the fragment must be attached
        // to an activity when the broadcast arrives.
        Toast.makeText(this.downloadFragment.getSherlockActivity(), (CharSequence)this.downloadFragment.getString(ResourceIds.downloadNoticeMessage), Toast.LENGTH_SHORT).show();
    }
}
