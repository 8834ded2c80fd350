/*
 * Reads the full channel list with MediaProviderHelper.getChannelList on a worker thread and
 * delivers it to the callback. onStart runs in the constructor, and
 * MediaTaskManager.loadAllChannels creates and starts the task in one call.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

final class LoadAllChannelsTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadChannels();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Unchecked cast of the list exactly as getChannelList returned it.
        callback.onResult((ArrayList<MediaChannel>) result);
    }

    final MediaTaskManager manager;

    LoadAllChannelsTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private ArrayList<MediaChannel> loadChannels() {
        // Unlike LoadChannelsTask, no exception is caught here, so a failing query propagates out
        // of doInBackground.
        return MediaProviderHelper.getChannelList(manager.context.getContentResolver());
    }

    private void notifyResult(ArrayList<MediaChannel> result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }
}
