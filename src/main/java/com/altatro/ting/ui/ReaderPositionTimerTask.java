/*
 * Polls the playback position on a timer. When the text for that position differs from the text
 * shown, it posts ReaderPositionUpdateRunnable to the main handler.
 */
package com.altatro.ting.ui;

import java.util.TimerTask;

import com.altatro.ting.data.MediaUtility;

final class ReaderPositionTimerTask extends TimerTask {

    final ReaderActivity activity;

    ReaderPositionTimerTask(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        try {

            // Once the activity is destroyed, the task cancels progressTimer so that no further
            // runs happen.
            if (activity.destroyed) {

                activity.progressTimer.cancel();
            } else if (activity.playerWrapper.isPlaying()) {

                int progress = activity.playerWrapper.getPlayer().getCurrentPosition();
                String word = MediaUtility.getTextAtTime(progress, activity.segmentTimes);

                if (word.equalsIgnoreCase(activity.currentWord) == false) {

                    activity.mainHandler.post(new ReaderPositionUpdateRunnable(this, word));
                }
            }
        } catch (Exception e) {
        }
    }
}
