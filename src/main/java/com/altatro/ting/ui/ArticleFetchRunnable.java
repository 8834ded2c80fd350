/*
 * Finds the article before the given one and has the reader open it. run resolves a channel id and
 * may ask FrdicApiClient to refill a channel with few cached articles. It then looks up the
 * previous article through MediaProviderHelper and passes the result, possibly null, to
 * ArticleFetchedRunnable on the UI thread, which decides which uuid to load.
 */
package com.altatro.ting.ui;

import android.text.TextUtils;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.ArticleFileUtil;

final class ArticleFetchRunnable implements Runnable {

    final ReaderActivity activity;

    final MediaArticle article;

    ArticleFetchRunnable(ReaderActivity activity, MediaArticle article) {

        this.activity = activity;
        this.article = article;
    }

    @Override
    public final void run() {

        String channel_id = article.channel_id;

        // An article without its own channel id takes the activity's current channel; if that is
        // null too, channel_id keeps the article's value.
        if (TextUtils.isEmpty(channel_id)) {

            if (activity.channel != null) {

                channel_id = activity.channel.channel_id;
            }
        }

        if ((activity.fromAd || activity.fromHistory || activity.fromFeature) &&
                ArticleFileUtil.isNetworkAvailable(activity)) {

            int articleCount = MediaProviderHelper
                    .getChannelArticleCount(activity.getContentResolver(), channel_id);

            // Three or fewer cached articles trigger a list fetch: a count of 3 fetches, a count
            // of 4 skips it.
            if (articleCount <= 3) {

                FrdicApiClient client = FrdicApiClient.getInstance();
                client.fetchMediaList(channel_id, 0, false);
            }
        }

        MediaArticle ret = MediaProviderHelper.getPreviousArticle(
                activity.getContentResolver(), article, activity.fromLocalCache);
        activity.runOnUiThread(new ArticleFetchedRunnable(this, ret));
    }
}
