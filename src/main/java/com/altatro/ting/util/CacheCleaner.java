/*
 * Ties an activity to the app's update-check and cache-clear flows. checkForUpdate and
 * checkForUpdateWithDialog start UpdateCheckTask, which calls back into showUpdateDialog. Its
 * confirm listener then calls showDownloadDialog and starts the ApkDownloadTask stored in
 * downloadTask, which the download dialog's cancel listener can cancel. Those helper classes read
 * and write the package-visible fields here directly. clean clears download records and cache
 * files on a background task and then broadcasts the change.
 */
package com.altatro.ting.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;

public final class CacheCleaner {
    /**
     * Holds the time in milliseconds of the last check that got a non-error reply; UpdateCheckTask
     * writes it.
     */
    public static final String LAST_CHECK_TIME_KEY = "key_last_update_check_time";
    Activity activity;
    /**
     * One spinner shared by the update check and the cache clearing; showing a new one dismisses
     * the previous one first.
     */
    ProgressDialog progressDialog;
    ProgressDialog downloadDialog;
    ApkDownloadTask downloadTask;

    public CacheCleaner(Activity activity) {
        this.activity = activity;
    }

    private long getLastCheckTime() {
        // Returns 0 when no check has been recorded.
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong(
                LAST_CHECK_TIME_KEY, 0);
    }

    public final void checkForUpdate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        long lastCheckTime = prefs.getLong(LAST_CHECK_TIME_KEY, 0);

        // check at most once a day
        if (lastCheckTime == 0 || System.currentTimeMillis() - lastCheckTime > 86400000) {
            // The empty argument marks an automatic check, so no "no update" toast is shown.
            new UpdateCheckTask(this, (byte) 0)
                    .execute(new String[]{""});
        }
    }

    public final void checkForUpdateWithDialog() {
        String msg = activity.getString(ResourceIds.checkingForUpdate);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Any non-empty argument, here "show-toast", makes the task report "no update available"
        // as well.
        new UpdateCheckTask(this, (byte) 0)
                .execute(new String[]{"show-toast"});
    }

    /** The settings' clear-cache row: unmarks every channel's downloads and deletes the cache files off the UI thread, then toasts. */
    public final void clean() {
        showProgressDialog(activity.getString(ResourceIds.cache_clearing));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ContentResolver resolver = activity.getContentResolver();
                // Every channel's download records are cleared in the content provider, and then
                // the cache files are deleted.
                for (MediaChannel channel : MediaProviderHelper.getAllChannels(resolver)) {
                    MediaProviderHelper.clearChannelDownloads(resolver, channel.channel_id);
                }
                ArticleFileUtil.clearCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Dismisses whatever spinner the field holds when the task ends.
                progressDialog.dismiss();
                // A local broadcast lets other screens react to the cleared cache.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.altatro.cache_clear"));
                Toast.makeText(activity, activity.getString(ResourceIds.cache_cleared), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    private void showProgressDialog(String text) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * The url and version are captured by the confirm listener; info is appended after the
     * localized label.
     */
    public final void showUpdateDialog(final String version, String info, final String url) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.setTitle(activity.getString(ResourceIds.newVersionTitle) + ": " + version);
        dialog.setMessage(activity.getString(ResourceIds.updateInfo) + info);

        DialogInterface.OnClickListener confirmListener = new UpdateConfirmListener(this, url, version);
        DialogInterface.OnClickListener cancelListener = new UpdateCancelListener(this);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                activity.getString(ResourceIds.updateButton),
                confirmListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                activity.getString(ResourceIds.cancelButton),
                cancelListener);
        dialog.show();
    }

    public final void showDownloadDialog() {
        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setTitle(activity.getString(ResourceIds.downloadingTitle));
        downloadDialog.setMessage(activity.getString(ResourceIds.downloadingMessage));
        downloadDialog.setIndeterminate(false);
        // A maximum of 100 matches the percentage values published by ApkDownloadTask.
        downloadDialog.setMax(100);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(true);
        // Cancelling the dialog, for example with back, cancels the running download task.
        downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
        downloadDialog.show();
    }
}
