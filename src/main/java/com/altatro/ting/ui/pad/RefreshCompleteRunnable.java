/*
 * Runs on the UI thread once a feature sync ends: it reaches the fragment through the callback's
 * chain of fields, redraws it with updateView, then ends the pull-to-refresh animation.
 */
package com.altatro.ting.ui.pad;

final class RefreshCompleteRunnable implements Runnable {
    final RefreshLoadCallback callback;

    RefreshCompleteRunnable(RefreshLoadCallback refreshLoadCallback) {
        this.callback = refreshLoadCallback;
    }

    @Override
    public final void run() {
        callback.refreshTask.listener.fragment.updateView();
        callback.refreshTask.listener.fragment.refreshView.onRefreshComplete();
    }
}
