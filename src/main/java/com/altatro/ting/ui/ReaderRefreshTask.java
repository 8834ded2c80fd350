/*
 * Timer task whose each run calls savePlayProgress on the reader activity; the interval is set by
 * whoever schedules it.
 */
package com.altatro.ting.ui;

import java.util.TimerTask;

/**
 * 定时保存播放进度.
 */
final class ReaderRefreshTask extends TimerTask {
    final ReaderActivity activity;

    ReaderRefreshTask(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.savePlayProgress();
    }
}
