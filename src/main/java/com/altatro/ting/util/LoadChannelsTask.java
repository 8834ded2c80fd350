/*
 * Loads channels through MediaProviderHelper.getChannelsFiltered with the flag true on a worker
 * thread and passes them to the callback. onStart runs in the constructor. Any failure is printed
 * and leaves the result null, so the callback has to accept a null list.
 */
package com.altatro.ting.util;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

final class LoadChannelsTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadChannels();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onResult((ArrayList<MediaChannel>) result);
    }

    final MediaTaskManager manager;

    LoadChannelsTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private ArrayList<MediaChannel> loadChannels() {
        // Stays null when the resolver is null or the query throws; onResult then receives null.
        ArrayList<MediaChannel> channels = null;
        try {
            ContentResolver resolver = manager.context.getContentResolver();
            if (resolver != null)
                channels = MediaProviderHelper.getChannelsFiltered(resolver, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    private void notifyResult(ArrayList<MediaChannel> result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }
}
