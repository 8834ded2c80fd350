/*
 * Task callback for a channel load: it shows the fragment's loading indicator on start and, on a
 * result, puts the returned channels into a new ChannelAdapter on the article list.
 */
package com.altatro.ting.ui.pad;

import java.util.ArrayList;

import com.altatro.dict.AppConstants;
import com.altatro.ting.ui.adapter.ChannelAdapter;
import com.altatro.ting.util.widget.TaskCallback;

final class ChannelCallback implements TaskCallback {
    final PadSplitViewFragment fragment;
    final boolean clearAdapter;

    ChannelCallback(PadSplitViewFragment padsplitviewfragment, boolean flag) {
        fragment = padsplitviewfragment;
        clearAdapter = flag;
    }

    @Override
    public final void onStart() {
        fragment.showLoading();
        // The adapter is removed only when clearAdapter is false; with true the old rows stay
        // visible during the load.
        if (!clearAdapter) {
            fragment.articleList.setAdapter(null);
        }
    }

    @Override
    public final void onResult(Object result) {
    	fragment.hideLoading();
        // The result is used only while the selected id still equals ERROR_CODE_1027; a null
        // result changes nothing.
        if (fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1027)) {
            if (result != null) {
                fragment.channels = (ArrayList) result;
                fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), fragment.channels, fragment.articleList);
                fragment.articleList.setAdapter(fragment.channelAdapter);
            }
        }
    }

    
}
