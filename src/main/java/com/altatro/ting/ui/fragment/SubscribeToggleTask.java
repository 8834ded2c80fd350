/*
 * Task that flips the current channel's subscription. The worker calls
 * FrdicApiClient.removeSubchannel or addSubchannel depending on channel.subscribe and writes the
 * matching flag to the provider. On success the UI-thread completion reloads the channel, updates
 * the subscribe button and sends the local broadcast "com.altatro.subscribe_change". On failure it
 * shows a toast chosen by the unchanged subscribe value.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;

final class SubscribeToggleTask extends AsyncTask {
    final ArticleListFragment fragment;

    private SubscribeToggleTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    SubscribeToggleTask(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    private Boolean toggleInBackground() {
        try {
            // contentResolver is filled lazily from the activity when the fragment has none.
            if (this.fragment.contentResolver == null) {
                this.fragment.contentResolver = this.fragment.getSherlockActivity().getContentResolver();
            }
            // subscribe == 1 takes the unsubscribe path; the remote call comes first, so a throw
            // there leaves the provider flag untouched.
            if (this.fragment.channel.subscribe == 1) {
                FrdicApiClient.getInstance();
                FrdicApiClient.removeSubchannel(this.fragment.channel.channel_id);
                MediaProviderHelper.setChannelSubscribe(this.fragment.contentResolver, this.fragment.channelId, false, false);
            } else {
                FrdicApiClient.getInstance();
                FrdicApiClient.addSubchannel(this.fragment.channel.channel_id);
                MediaProviderHelper.setChannelSubscribe(this.fragment.contentResolver, this.fragment.channelId, true, false);
            }
            // Any exception returns false, which sends completion to the failure toast.
            return Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    private void onToggled(Boolean result) {
        boolean z = true;
        try {
            if (this.fragment.progressDialog != null) {
                this.fragment.progressDialog.dismiss();
            }
            if (result == null || !result.booleanValue()) {
                // channel is not reloaded on failure, so subscribe == 1 here still marks a failed
                // unsubscribe.
                Toast.makeText(this.fragment.getSherlockActivity(), this.fragment.channel.subscribe == 1 ? this.fragment.getResources().getString(ResourceIds.unsubscribe_failed) : this.fragment.getResources().getString(ResourceIds.subscribe_failed), 0).show();
            } else {
                this.fragment.reloadChannel();
                if (this.fragment.channel.subscribe != 1) {
                    z = false;
                }
                if (z) {
                    this.fragment.updateSubscribeButton();
                } else {
                    this.fragment.updateSubscribeButton();
                }
                // A local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this process.
                LocalBroadcastManager.getInstance(this.fragment.getSherlockActivity()).sendBroadcast(new Intent("com.altatro.subscribe_change"));
            }
            this.fragment.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return toggleInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        onToggled((Boolean) result);
    }
}
