/*
 * Follow-up for the sync started when the channel list came back empty: on start it removes the
 * article list's adapter, and its result handler returns on both branches without using the
 * result.
 */
package com.altatro.ting.ui.pad;

import com.altatro.dict.AppConstants;
import com.altatro.ting.util.widget.TaskCallback;

final class EmptyRetryCallback implements TaskCallback {
    final ChannelListCallback parent;

    EmptyRetryCallback(ChannelListCallback channellistcallback) {
        parent = channellistcallback;
    }

    @Override
    public final void onStart() {
        parent.fragment.articleList.setAdapter(null);
    }

    @Override
    public final void onResult(Object result) {
        if (!parent.fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1026)) {
            return;
        } else {
            return;
        }
    }
}
