/*
 * Turns volume-key broadcasts into sentence navigation in the reader. The
 * "com.altatro.ting.volume.change" extra set to the up value moves to the previous sentence, and
 * any other non-empty value moves to the next. In dictation or loop-segment mode the activity's
 * playPrevious and playNext do the move. Otherwise the current sentence is found in segmentWords,
 * and its neighbour's time text is highlighted, converted to milliseconds and played. Nothing
 * happens without a current word and a player that exists or is prepared, and exceptions are
 * printed.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.altatro.ting.data.MediaUtility;

final class VolumeChangeReceiver extends BroadcastReceiver {
    final ReaderActivity activity;

    VolumeChangeReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String keyVolumeChange = intent.getStringExtra("com.altatro.ting.volume.change");
                if (!TextUtils.isEmpty(keyVolumeChange)) {
                    // Any value other than the up one, not only a down value, is taken as a move
                    // to the next sentence.
                    if ("com.altatro.ting.volume.change.up".equals(keyVolumeChange)) {
                        // 音量上升时,跳到上一句
                        try {
                            if (!TextUtils.isEmpty(activity.currentWord)
                                    && (activity.playerWrapper.getPlayer() != null || activity.playerWrapper
                                    .isPrepared())) {
                                if (activity.isDictationMode() || activity.isLoopSegments()) {
                                    activity.playPrevious();
                                } else {
                                    // currentWord is located by equality; when no entry matches,
                                    // currentIndex keeps the value it had before.
                                    for (int i = 0; i < activity.segmentWords.length; i++) {
                                        if (activity.currentWord.equals(activity.segmentWords[i])) {
                                            activity.currentIndex = i;
                                            break;
                                        }
                                    }
                                    // At index 0 there is no earlier sentence and nothing is done;
                                    // with currentWord at index 2, the entry at index 1 becomes
                                    // current and playback seeks to its time.
                                    if (activity.currentIndex != 0) {
                                        activity.currentWord = activity.segmentWords[activity.currentIndex - 1];
                                        activity.highlightWord(activity.currentWord);
                                        activity.currentTime = MediaUtility
                                                .parseTimeToMillis(activity.currentWord);
                                        // updatePlayPosition runs before seekAndPlay, the same
                                        // order ReaderWebClient uses for a tapped lyric line.
                                        activity.updatePlayPosition();
                                        activity.seekAndPlay(activity.currentTime);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 音量下降时,跳到下一句
                        if (!TextUtils.isEmpty(activity.currentWord)) {
                            try {
                                if (activity.playerWrapper.getPlayer() != null
                                        || activity.playerWrapper.isPrepared()) {
                                    if (activity.isDictationMode() || activity.isLoopSegments()) {
                                        activity.playNext();
                                    } else {
                                        for (int i = 0; i < activity.segmentWords.length; i++) {
                                            if (activity.currentWord
                                                    .equals(activity.segmentWords[i])) {
                                                activity.currentIndex = i;
                                                break;
                                            }
                                        }
                                        // At the last index nothing is done, so in a 5-entry array
                                        // index 4 stays put while index 2 moves on to index 3.
                                        if (activity.currentIndex != activity.segmentWords.length - 1) {
                                            activity.currentWord = activity.segmentWords[activity.currentIndex + 1];
                                            activity.highlightWord(activity.currentWord);
                                            activity.currentTime = MediaUtility
                                                    .parseTimeToMillis(activity.currentWord);
                                            activity.updatePlayPosition();
                                            activity.seekAndPlay(activity.currentTime);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
