package com.altatro.ting.ui;

import com.altatro.ting.util.widget.TaskCallback;

/**
 * 句子添加到收藏的结果回调。
 */
final class AddToFavSentenceCallback implements TaskCallback {

    /**
     * The result is reported through the activity held by ArticleSourceClickListener.
     */
    final ArticleSourceClickListener activity;

    AddToFavSentenceCallback(ArticleSourceClickListener activity) {

        this.activity = activity;
    }

    @Override
    public final void onStart() {

        // Start and result show and hide the AddToFavSentenceActivity progress.
        activity.activity.showProgress();
    }

    @Override
    public final void onResult(Object obj) {

        activity.activity.hideProgress();
    }
}
