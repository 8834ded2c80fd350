/*
 * On a tap, passes the article id, channel id and time stored in the sentence's map to
 * NetworkUtil.openArticle, with a callback built around this listener.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.util.NetworkUtil;

import java.util.Map;

/**
 * A saved sentence's source: opens the article it came from, at the sentence's time.
 */
final class ArticleSourceClickListener implements View.OnClickListener {
    final AddToFavSentenceActivity activity;
    final Map<String, Object> ting;

    ArticleSourceClickListener(AddToFavSentenceActivity activity, Map<String, Object> ting) {
        this.activity = activity;
        this.ting = ting;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing key into the text "null" rather than into a null
        // argument.
        NetworkUtil.openArticle(activity, false, String.valueOf(ting.get(MediaUtility.ARTICLE_ID_KEY)),
                String.valueOf(ting.get(MediaUtility.CHANNEL_ID_KEY)), String.valueOf(ting.get(MediaUtility.TIMESTAMP_KEY)),
                new AddToFavSentenceCallback(this));
    }
}
