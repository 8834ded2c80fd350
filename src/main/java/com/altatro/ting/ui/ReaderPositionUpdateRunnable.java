/*
 * Shows the text chosen by ReaderPositionTimerTask on the main thread, unless skipHighlight is
 * set.
 */
package com.altatro.ting.ui;

final class ReaderPositionUpdateRunnable implements Runnable {

    @SuppressWarnings("hiding")
    final ReaderPositionTimerTask timerTask;

    final String position;

    ReaderPositionUpdateRunnable(ReaderPositionTimerTask timerTask, String position) {

        this.timerTask = timerTask;
        this.position = position;
    }

    @Override
    public final void run() {

        if (timerTask.activity.skipHighlight == false) {

            ReaderActivity.showProgressText(timerTask.activity, position);
            // currentWord changes only when the text is shown, so a skipped update can be posted
            // again on a later tick.
            timerTask.activity.currentWord = position;
        }
    }
}
