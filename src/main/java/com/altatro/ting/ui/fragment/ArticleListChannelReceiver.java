/*
 * Refreshes the article list when a broadcast names the fragment's current channel. It reloads
 * either all articles or only new ones, as showAllArticles selects, stores them in
 * fragment.articles and tells the existing adapter that the data changed.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;

import java.util.ArrayList;

final class ArticleListChannelReceiver extends BroadcastReceiver {
    final ArticleListFragment fragment;

    ArticleListChannelReceiver(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String cid = intent.getStringExtra("channelId");
        // A missing channelId extra, or another channel's id, is ignored.
        if (cid != null && cid.equals(fragment.channelId)) {
            final ArrayList<MediaArticle> list;
            if (fragment.showAllArticles) {
                list =MediaProviderHelper.getChannelArticles(fragment.contentResolver, fragment.channelId);
            } else {
                // Passes true as the third flag, where ArticleListNetworkRunnable passes false.
                list = MediaProviderHelper.getNewChannelArticles(fragment.contentResolver, fragment.channelId, true);
            }
            fragment.articles = list;
            fragment.articleAdapter.notifyDataSetChanged();
        }
    }
}
