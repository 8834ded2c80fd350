/*
 * On long click, closes the word panel if a translation is shown, plays the next article and makes
 * the next-article button unclickable.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.ting.ResourceIdsPrimary;

/**
 * 长按后播放下一篇的监听器。
 */
final class ReaderMenuLongClickListener implements View.OnLongClickListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderMenuLongClickListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {

        if (activity.translationShown) {

            activity.hideWordPanel();
        }

        activity.playNextArticle();
        activity.findViewById(ResourceIdsPrimary.nextArticleButton).setClickable(
                false);

        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
