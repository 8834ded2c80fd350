/*
 * Task callback that tells the tab manager activity when a task reports failure and ignores
 * success.
 */
package com.altatro.ting.ui;

import com.altatro.ting.util.widget.TaskCallback;

final class SilentRetryCallback implements TaskCallback {
    final TabManagerActivity activity;
    final boolean enabled;

    SilentRetryCallback(TabManagerActivity activity) {
        this.activity = activity;
        this.enabled = true;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object value) {
        // value must be a non-null Boolean; enabled is set true in the constructor.
        if (enabled && !((Boolean) value).booleanValue()) {
            activity.onTaskFailed();
        }
    }
}
