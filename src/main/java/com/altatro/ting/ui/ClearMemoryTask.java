/*
 * Background task that stops the reader's playback off the UI thread and then asks the JVM for a
 * garbage collection.
 */
package com.altatro.ting.ui;

import android.os.AsyncTask;

// 后台执行清理并触发垃圾回收
final class ClearMemoryTask extends AsyncTask<Void, Void, Void> {
    private final ReaderActivity activity;

    ClearMemoryTask(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... v) {
        activity.stopPlayback();
        System.gc();
        return null;
    }
}
