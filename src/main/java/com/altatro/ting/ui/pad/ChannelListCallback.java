/*
 * Callback for loading the channel list: it clears the article list on start and, on a result,
 * shows the channels in a new ChannelAdapter when the selected id equals ERROR_CODE_1026. If the
 * fragment then holds no channels, it asks MediaTaskManager to sync, with EmptyRetryCallback as
 * the follow-up.
 */
package com.altatro.ting.ui.pad;

import java.util.ArrayList;

import com.altatro.dict.AppConstants;
import com.altatro.ting.ui.adapter.ChannelAdapter;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.widget.TaskCallback;

final class ChannelListCallback implements TaskCallback {
    final PadSplitViewFragment fragment;

    ChannelListCallback(PadSplitViewFragment padsplitviewfragment) {
        fragment = padsplitviewfragment;
    }

    @Override
    public final void onStart() {
        fragment.showLoading();
        fragment.articleList.setAdapter(null);
    }

    @Override
    public final void onResult(Object result) {
        try {
            fragment.hideLoading();
            fragment.hideLoading();
            if (result != null) {
                // A result that arrives after another id is selected is dropped by this early
                // return, which also skips the empty check below.
                if (!fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1026)) {
                    return;
                }
                fragment.channels.clear();
                fragment.channels = (ArrayList) result;
                fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), fragment.channels, fragment.articleList);
                fragment.articleList.setAdapter(fragment.channelAdapter);
            }
            // This is also reached with a null result, so an empty earlier list triggers a sync as
            // well.
            if (fragment.channels.size() == 0) {
                MediaTaskManager.getInstance(fragment.getSherlockActivity()).sync(new EmptyRetryCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
