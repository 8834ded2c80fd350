/*
 * Handles a network error broadcast: it marks the fragment as having no more data, then acts on
 * the API action named in the network_error_key extra. Category-list errors are ignored.
 * Channel-list errors fall back to a local load of the selected channel. Any other action hides
 * loading and lets the fragment handle the error.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.util.ApiAction;
import com.altatro.ting.util.HttpApi;

final class NetworkErrorReceiver extends BroadcastReceiver {
    final PadSplitViewFragment fragment;

    NetworkErrorReceiver(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            ApiAction action;
            String string;
            // This is set before the action is known, so it also holds for the ignored
            // category-list case.
            fragment.noMoreData = true;
            string = intent.getStringExtra("network_error_key");
             new StringBuilder("action : ").append(string);
            action = HttpApi.getActionType( string);
            switch (action) {
            default:
                fragment.hideLoading();
                try {
                	fragment.handleNetworkError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case ACTION_CHANNEL_CateList:
                break;

            case ACTION_CHANNEL_ChannelList:
                fragment.loadPending = false;
                // channel id sits between the fixed request prefix and the query string
                String shortString = string.substring(48, string.indexOf("?"));
               
                // Only an error for the channel that is still selected starts the local load;
                // errors for other channels are dropped.
                if (shortString.equals(fragment.selectedChannelId)) {
                    fragment.showLoading();
                    (new LocalChannelLoadTask(fragment, false)).execute(new String[] { shortString });
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
