/*
 * Receives the end of the sync started by RefreshDelayRunnable and passes completion to
 * RefreshCompleteRunnable on the UI thread. onStart does nothing, the result value is ignored, and
 * nothing runs once the fragment has no activity.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.widget.TaskCallback;

final class RefreshLoadCallback implements TaskCallback {
    final RefreshDelayRunnable refreshTask;

    RefreshLoadCallback(RefreshDelayRunnable refreshDelayRunnable) {
        this.refreshTask = refreshDelayRunnable;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result) {
        if (refreshTask.listener.fragment.getSherlockActivity() != null) {
            refreshTask.listener.fragment.getSherlockActivity().runOnUiThread(new RefreshCompleteRunnable(this));
        }
    }
}
