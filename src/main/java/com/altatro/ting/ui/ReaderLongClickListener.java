/*
 * On long click, closes the word panel if a translation is shown, opens the playback menu and
 * makes the playback menu button unclickable.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.ting.ResourceIdsPrimary;

/**
 * 长按后显示播放菜单的监听器。
 */
final class ReaderLongClickListener implements View.OnLongClickListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderLongClickListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {

        if (activity.translationShown) {

            activity.hideWordPanel();
        }

        ReaderActivity.showPlaybackMenu(activity);
        activity.findViewById(ResourceIdsPrimary.playbackMenuButton).setClickable(false);

        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
