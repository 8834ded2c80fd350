/*
 * Reloads the feature screen's data from the content provider into the fragment: sorted channels,
 * all articles, subscribed channels with their unopened counts and, when custom channels are
 * enabled, the channels matching the custom key. If autoRefresh is set, the adapters are rebuilt
 * once and the flag cleared.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentResolver;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

import java.util.Iterator;

final class DataLoadRunnable implements Runnable {
    
    DataLoadRunnable(final FeatureFragment featureFragment) {
        this.fragment = featureFragment;
    }
    
    final FeatureFragment fragment;
    
    @Override
    public final void run() {
        final ContentResolver contentResolver = fragment.getSherlockActivity().getContentResolver();
        fragment.channels = MediaProviderHelper.getSortedChannels(contentResolver);
        fragment.articles = MediaProviderHelper.getAllArticles(contentResolver);
        fragment.subscribedChannels = MediaProviderHelper.getChannelList(contentResolver);
        Iterator<MediaChannel> channelIter = fragment.subscribedChannels.iterator();
        while (channelIter.hasNext()) {
            MediaChannel channel = channelIter.next();
            // Counts are filled in before setupAdapter runs, so the rebuilt rows show current
            // values.
            channel.unOpenArticleCount = MediaProviderHelper.getNewUnopenedArticleCount(fragment.getSherlockActivity().getContentResolver(),
                    channel);
        }
        // When custom channels are off, recommendedChannels keeps whatever an earlier load left
        // there.
        if (NetworkUtil.isCustomChannelEnabled(fragment.getSherlockActivity())) {
            fragment.recommendedChannels = MediaProviderHelper.searchChannels(fragment.getSherlockActivity().getContentResolver(),
                    NetworkUtil.getCustomChannelKey(fragment.getSherlockActivity()), true);
        }
        if (fragment.autoRefresh) {
            FeatureFragment.setupAdapter(fragment);
            fragment.autoRefresh = false;
        }
    }
    
}
