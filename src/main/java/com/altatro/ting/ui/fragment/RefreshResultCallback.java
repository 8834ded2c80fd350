/*
 * Callback that RefreshRunnable hands to MediaTaskManager; onResult passes the result to a
 * RefreshToastRunnable on the UI thread, and onStart does nothing.
 */
package com.altatro.ting.ui.fragment;

import com.altatro.ting.util.widget.TaskCallback;

final class RefreshResultCallback implements TaskCallback {
    final RefreshRunnable runnable;

    RefreshResultCallback(RefreshRunnable refreshRunnable) {
        this.runnable = refreshRunnable;
    }

    @Override
    public final void onResult(Object result) {
        // With the fragment detached, nothing is posted, so neither the toast nor
        // onRefreshComplete happens.
        if (this.runnable.listener.fragment.getSherlockActivity() != null) {
            this.runnable.listener.fragment.getSherlockActivity().runOnUiThread(new RefreshToastRunnable(this, result));
        }
    }

    @Override
    public final void onStart() {
    }
}
