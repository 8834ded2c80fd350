/*
 * Collects article uuids from MediaProviderHelper.getArticleUuids for a given uuid and sends them
 * to FrdicApiClient.syncMediaInfo as one comma-separated string. MediaTaskManager.updateReadList
 * passes the uuid as params[0]. onStart runs in the constructor, and onResult always receives
 * null, since updateReadList returns null whether it succeeds or fails.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

final class UpdateReadListTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return updateReadList(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onResult((Boolean) result);
    }

    final MediaTaskManager manager;

    UpdateReadListTask(MediaTaskManager taskManager, TaskCallback taskcallback) {
        manager = taskManager;
        callback = taskcallback;
        callback.onStart();
    }

    private Boolean updateReadList(Object... params) {
        try {
            // A params[0] that is not a String throws ClassCastException, which the catch below
            // logs.
            String newuuid = (String) params[0];
            ArrayList<String> unRead = MediaProviderHelper.getArticleUuids(manager.context.getContentResolver(),
                    newuuid);
            String ids = null;
            if (unRead != null && unRead.size() > 0) {
                // List.toString gives [a, b]; stripping the brackets leaves a, b with a comma and
                // space between uuids. A null or empty list skips the remote call.
                ids = unRead.toString();
                ids = ids.replace("[", "").replace("]", "");

                FrdicApiClient.getInstance().syncMediaInfo(ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void notifyResult(Boolean result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }
}
