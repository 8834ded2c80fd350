/*
 * Runs FrdicApiClient.fetchCategories with the URL from the CATEGORIES_URL string resource on a
 * worker thread and passes its Boolean to the callback. manager.submitting keeps overlapping runs
 * from fetching. onStart runs in the constructor.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.widget.TaskCallback;

final class RemoteActionTask extends AsyncTask {
    private TaskCallback callback;
    private boolean ownsFlag;

    @Override
    protected final Object doInBackground(Object[] params) {
        return runRemoteAction();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (ownsFlag)
            manager.submitting = false;
        // A skipped run delivers null here, so the callback must handle a null Boolean as well as
        // true and false.
        callback.onResult((Boolean) result);
    }

    final MediaTaskManager manager;

    RemoteActionTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private Boolean runRemoteAction() {
        // A second call made during a run returns null. The finish step only clears the flag
        // for the call that set it.
        if (manager.submitting)
            return null;

        manager.submitting = true;
        ownsFlag = true;
        // The fetch result becomes the task result; submitting stays set until onPostExecute.
        return FrdicApiClient.getInstance().fetchCategories(manager.context.getString(ResourceIds.CATEGORIES_URL));
    }

    private void notifyResult(Boolean result) {
        manager.submitting = false;
        callback.onResult(result);
    }

}
