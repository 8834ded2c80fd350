/*
 * Reacts to a network-error broadcast for the article list request by hiding the fragment's
 * loading state. When only new articles are shown, it also falls back to the new articles stored
 * locally. Errors for other ApiAction types are ignored, and in show-all mode only hideLoading
 * runs.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.util.ApiAction;
import com.altatro.ting.util.HttpApi;
import com.altatro.ting.util.NetworkUtil;

import java.util.ArrayList;

final class ArticleListNetworkRunnable implements Runnable {
    final ArticleListNetworkReceiver receiver;
    final Intent intent;

    ArticleListNetworkRunnable(ArticleListNetworkReceiver instance, Intent in) {
        receiver = instance;
        intent = in;
    }

    @Override
    public final void run() {
        ApiAction type = HttpApi.getActionType(intent.getStringExtra("network_error_key"));
        if (type == ApiAction.ACTION_MEDIA_ArticleList) {
            receiver.fragment.hideLoading();
            if (!receiver.fragment.showAllArticles) {
                NetworkUtil.hideView(receiver.fragment.progressBar);
                try {
                    // Clearing the empty view's text is best effort: a null view, or an empty view
                    // that is not a TextView, ends in the empty catch.
                    if (receiver.fragment.listView != null && receiver.fragment.listView.getEmptyView() != null) {
                        ((TextView) receiver.fragment.getListView().getEmptyView()).setText("");
                    }
                } catch (Exception e) {

                }
                final ArrayList<MediaArticle> list = MediaProviderHelper.getNewChannelArticles(
                        receiver.fragment.contentResolver, receiver.fragment.channelId, false);
                receiver.fragment.articles = list;
                // Unlike ArticleListChannelReceiver, this builds a fresh adapter and attaches it,
                // rather than only notifying the old one.
                receiver.fragment.articleAdapter = new ArticleListAdapter(receiver.fragment);
                receiver.fragment.listView.setAdapter(receiver.fragment.articleAdapter);
                receiver.fragment.articleAdapter.notifyDataSetChanged();
            }
        }
    }
}
