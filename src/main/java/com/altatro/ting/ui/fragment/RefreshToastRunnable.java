/*
 * Last UI-thread step of the pull-to-refresh chain: it shows refresh_succeeded when the result is
 * Boolean true and refresh_failed otherwise, then calls onRefreshComplete on the fragment's list
 * view to end its refreshing state.
 */
package com.altatro.ting.ui.fragment;

import android.widget.Toast;

import com.altatro.ting.ResourceIds;

final class RefreshToastRunnable implements Runnable {
    final RefreshResultCallback callback;
    final Object result;

    RefreshToastRunnable(RefreshResultCallback refreshResultCallback, Object obj) {
        this.callback = refreshResultCallback;
        this.result = obj;
    }

    @Override
    public final void run() {
        // A null result counts as failure; any non-null result must be a Boolean or the cast
        // throws.
        if (this.result == null || !((Boolean) this.result).booleanValue()) {
            Toast.makeText(this.callback.runnable.listener.fragment.getSherlockActivity(), this.callback.runnable.listener.fragment.getString(ResourceIds.refresh_failed), 0).show();
        } else {
            Toast.makeText(this.callback.runnable.listener.fragment.getSherlockActivity(), this.callback.runnable.listener.fragment.getString(ResourceIds.refresh_succeeded), 0).show();
        }
        this.callback.runnable.listener.fragment.listView.onRefreshComplete();
    }
}
