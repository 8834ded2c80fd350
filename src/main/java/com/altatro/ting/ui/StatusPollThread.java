/*
 * Watches the sleep countdown and asks the UI to update its summary whenever the value changes,
 * stopping once the countdown is no longer positive.
 */
package com.altatro.ting.ui;

import com.altatro.ting.EudicApplication;

final class StatusPollThread extends Thread {
    final ReaderSettingListActivity activity;

    StatusPollThread(ReaderSettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Together the two tests mean the loop runs only while sleepRemaining is greater than
            // zero.
            while (EudicApplication.sleepRemaining >= 0 && EudicApplication.sleepRemaining != 0) {
                // optionCount holds the last value posted; while it is unchanged the thread polls
                // every 300 ms.
                if (activity.optionCount == EudicApplication.sleepRemaining) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupt ends the polling.
                        break;
                    }
                } else {
                    activity.optionCount = EudicApplication.sleepRemaining;
                    // The text change is posted to the activity's handler so the view is touched
                    // on the handler's thread, not this one.
                    activity.handler.post(new StatusTextUpdater(this));
                }
            }
        } catch (Exception e) {
            // 处理运行时错误
            e.printStackTrace();
        }
    }
}
