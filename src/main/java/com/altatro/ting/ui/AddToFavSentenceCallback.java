package com.altatro.ting.ui;

import com.altatro.ting.util.widget.TaskCallback;

/**
 * 句子添加到收藏的结果回调。
 */
final class AddToFavSentenceCallback implements TaskCallback {

    /**
     * The result is reported through the activity held by AddToFavSentenceActivity2.
     */
    final AddToFavSentenceActivity2 activity;

    AddToFavSentenceCallback(AddToFavSentenceActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public final void onStart() {

        // Cancel and success both delegate to static AddToFavSentenceActivity handlers.
        AddToFavSentenceActivity.onAddCancelled(activity.activity);
    }

    @Override
    public final void onResult(Object obj) {

        AddToFavSentenceActivity.onAddSuccess(activity.activity);
    }
}
