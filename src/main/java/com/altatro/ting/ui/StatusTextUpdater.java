/*
 * Runnable posted by the poll thread that writes the formatted sleep time left into the settings
 * summary view, printing any exception.
 */
package com.altatro.ting.ui;

import com.altatro.ting.EudicApplication;

final class StatusTextUpdater implements Runnable {
    final StatusPollThread pollThread;

    StatusTextUpdater(StatusPollThread pollThread) {
        this.pollThread = pollThread;
    }

    @Override
    public void run() {
        try {
            pollThread.activity.summaryView.setText(EudicApplication.formatSleepRemaining());
        } catch (Exception e) {
            // 处理运行时错误
            e.printStackTrace();
        }
    }
}
