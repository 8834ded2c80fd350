/*
 * Background loop that polls the player about every 200 ms. Each pass copies the player position
 * into the seek bar and posts a PlaybackProgressTask with the segment count to the UI handler. The
 * loop ends when stop() is called, the player becomes null or the activity is destroyed.
 */
package com.altatro.ting.ui;

import java.util.concurrent.atomic.AtomicBoolean;

final class ReaderProgressUpdater implements Runnable {

    /**
     * AtomicBoolean, so a stop() call from another thread is seen by the polling loop.
     */
    private AtomicBoolean stopped;
    final ReaderActivity activity;

    private ReaderProgressUpdater(ReaderActivity activity) {
        this.activity = activity;
        this.stopped = new AtomicBoolean(false);
    }

    ReaderProgressUpdater(ReaderActivity activity, byte marker) {
        this(activity);
    }

    public void stop() {
        stopped.set(true);
    }

    public final void run() {
        int segmentCount = 0;
        if (activity.segmentTimes != null) {
            // One less than the number of comma-separated entries, so "0,1500,3200" gives 3 pieces
            // and a count of 2; a null segmentTimes leaves the count at 0.
            segmentCount = activity.segmentTimes.split("\\,").length - 1;
        }

        while (true) {
            if (stopped.get()) {
                break;
            }

            if ((activity.playerWrapper.getPlayer() != null) && (!activity.destroyed)) {
                try {
                    activity.seekBar.setProgress(activity.playerWrapper.getPlayer().getCurrentPosition());
                } catch (Exception e) {
                    // 读取播放位置失败时继续轮询
                }

                activity.uiHandler.post(new PlaybackProgressTask(this, segmentCount));
                try {
                    // The 200 ms pause sets the update rate at about five times a second; an
                    // interrupted sleep is printed and the loop continues.
                    Thread.sleep(200L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }

    }
}
