/*
 * When playback finishes, detaches itself from the shared static player, sets autoPlay and reloads
 * the current article by its uuid.
 */
package com.altatro.ting.ui;

import android.media.MediaPlayer;

/**
 * 自动播放
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ReaderActivity activity;

    PlaybackCompletionListener(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mediaplayer) {
        ReaderActivity.mediaPlayer.setOnCompletionListener(null);
        activity.autoPlay = true;
        activity.reloadArticle(activity.article.uuid);
    }

}
