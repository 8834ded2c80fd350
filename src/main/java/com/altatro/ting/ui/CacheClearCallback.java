package com.altatro.ting.ui;

import android.content.Context;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.widget.TaskCallback;

final class CacheClearCallback implements TaskCallback {
    final TabManagerActivity activity;
    final Context context;

    CacheClearCallback(TabManagerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onResult(final Object value) {
        // Clear the running flag first so a new media task can start.
        MediaTaskManager.getInstance(activity.context).running = false;
        // Message 2 makes the handler refresh state when the activity is active and then rebuild
        // the options menu.
        activity.menuHandler.sendEmptyMessage(2);
        // The task reports from its background thread; the toast is shown on the main thread.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result counts as failure, as does false.
                if (value != null && ((Boolean) value).booleanValue()) {
                    Toast.makeText(context, context.getString(ResourceIds.task_result_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(ResourceIds.task_result_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
