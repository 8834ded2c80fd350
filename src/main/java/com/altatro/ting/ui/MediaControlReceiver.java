/*
 * Handles the notification bar's play, previous and next buttons for the reader. The command
 * arrives in the "com.altatro.ting.reader" string extra rather than as the intent action. Start
 * toggles playback and swaps the notification button icon, while previous and next switch articles
 * with autoPlay set. Every path runs inside one try block, so failures are printed and ignored.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.DrawableIds;
import com.altatro.ting.ResourceIdsPrimary;

/**
 * The Class MediaControlReceiver used to control playing in notification bar.
 */
final class MediaControlReceiver extends BroadcastReceiver {

    final ReaderActivity activity;

    /**
     * Instantiates a new media control receiver.
     */
    MediaControlReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * on receive, and operate correspond.
     *
     * @param context the context
     * @param intent the intent
     */
    public final void onReceive(Context context, Intent intent) {
        try {
            // Intents with no action, or with no command extra, are ignored before any state is
            // read.
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getStringExtra("com.altatro.ting.reader") == null) {
                return;
            }
            String action = intent.getStringExtra("com.altatro.ting.reader");
            if ("com.altatro.ting.reader.start".equals(action)) {
                // State 2 is the one in which start pauses; any other state starts playback, so
                // the same button acts as a toggle.
                if (activity.playState == 2) {
                    activity.pausePlayback();
                    activity.notification.contentView.setImageViewResource(ResourceIdsPrimary.notificationPlayButtonId,
                            DrawableIds.notificationPlayIcon);
                } else {
                    if (activity.translationShown) {
                        activity.hideWordPanel(); // 关闭单词翻译
                    }
                    // Dictation mode resumes with startPlayback; other modes call seekAndPlay(-1),
                    // the same call ReaderWebClient makes when there is no saved position to
                    // resume from.
                    if (activity.isDictationMode()) {
                        activity.startPlayback();
                    } else {
                        activity.seekAndPlay(-1);
                    }
                    activity.notification.contentView.setImageViewResource(ResourceIdsPrimary.notificationPlayButtonId,
                            DrawableIds.notificationPauseIcon);
                }

                // The notification is reposted under id 1 so the new icon shows; the previous and
                // next branches don't repost it.
                activity.notificationManager.notify(1,
                        activity.notification);
            } else if ("com.altatro.ting.reader.pre".equals(action)) {
                // Previous and next are dropped while the player is still preparing, so repeated
                // taps can't start another article switch.
                if (activity.preparing) {
                    return;
                }

                // autoPlay is set before the switch so the newly loaded article is played by the
                // page-load handler; onArticleChanged runs only after the switch.
                activity.autoPlay = true;

                if (activity.translationShown) {
                    activity.hideWordPanel(); // 关闭单词翻译
                }

                activity.playPreviousArticle();

                activity.onArticleChanged();
            } else if ("com.altatro.ting.reader.next".equals(action)) {
                if (activity.preparing) {
                    return;
                }

                activity.autoPlay = true;

                if (activity.translationShown) {
                    activity.hideWordPanel(); // 关闭单词翻译
                }

                activity.playNextArticle();

                activity.onArticleChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
