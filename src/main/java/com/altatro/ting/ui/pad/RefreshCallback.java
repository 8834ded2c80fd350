/*
 * Callback for the channel load started by DelayedRefreshRunnable: it shows loading and clears the
 * article list on start, then shows the returned channels in a new ChannelAdapter. It reaches the
 * fragment through parent.receiver.fragment.
 */
package com.altatro.ting.ui.pad;

import java.util.ArrayList;

import com.altatro.dict.AppConstants;
import com.altatro.ting.ui.adapter.ChannelAdapter;
import com.altatro.ting.util.widget.TaskCallback;

final class RefreshCallback implements TaskCallback {
    final DelayedRefreshRunnable parent;

    RefreshCallback(DelayedRefreshRunnable delayedrefreshrunnable) {
        parent = delayedrefreshrunnable;
    }

    @Override
    public final void onStart() {
        parent.receiver.fragment.showLoading();
        parent.receiver.fragment.articleList.setAdapter(null);
    }

    @Override
    public final void onResult(Object result) {
        try {
        	parent.receiver.fragment.hideLoading();
            // The result is used only when it is not null and the selected id still equals
            // ERROR_CODE_1027; otherwise the list stays without the adapter that onStart removed.
            if (parent.receiver.fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1027)) {
                if (result != null) {
                	parent.receiver.fragment.channels = (ArrayList) result;
                	parent.receiver.fragment.channelAdapter = new ChannelAdapter(parent.receiver.fragment.getSherlockActivity(),
                            parent.receiver.fragment.channels, parent.receiver.fragment.articleList);
                	parent.receiver.fragment.articleList.setAdapter(parent.receiver.fragment.channelAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
