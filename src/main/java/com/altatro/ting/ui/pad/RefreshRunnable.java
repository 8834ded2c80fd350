/*
 * Runs the deferred pull-to-refresh load for the channel selected at run time, passing true where
 * a category tap passes false.
 */
package com.altatro.ting.ui.pad;

final class RefreshRunnable implements Runnable {
        final PullRefreshListener parent;

        RefreshRunnable(PullRefreshListener pullrefreshlistener) {
            parent = pullrefreshlistener;
        }

        public final void run() {
            parent.fragment.loadChannel(parent.fragment.selectedChannelId, true);
        }
}
