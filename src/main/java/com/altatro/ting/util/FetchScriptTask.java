/*
 * Downloads script text from AppConfig.getJsUrl through MediaTaskManager.fetchUrlText on a worker
 * thread and passes it to the callback's onResult. onStart is called in the constructor, so it
 * fires when the task is created, before it is executed.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.data.AppConfig;
import com.altatro.ting.util.widget.TaskCallback;

final class FetchScriptTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchScriptText();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The text is either the body with a newline after each line or fetchUrlText's fixed error
        // message.
        callback.onResult((String) result);

        // Shown after every run, because fetchUrlText reports failure as a returned string rather
        // than as an exception.
        Toast.makeText(manager.context, "Get js success.", Toast.LENGTH_SHORT).show();
    }

    final MediaTaskManager manager;

    FetchScriptTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private String fetchScriptText() {
        return MediaTaskManager.fetchUrlText(AppConfig.getJsUrl());
    }

    private void notifyResult(String result) {
        super.onPostExecute(result);
        callback.onResult(result);

        Toast.makeText(manager.context, "Get js success.", Toast.LENGTH_SHORT).show();
    }
}
