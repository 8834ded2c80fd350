/*
 * Background job that marks each downloaded article and each cached channel as not downloaded in
 * the content provider, then drops stored cache data. doInBackground gathers one update for each
 * matching row from two queries, applies them in one batch, removes the common_resource_zip_md5
 * preference, clears the article files and sends a local cache-clear broadcast. onPostExecute then
 * redraws the cache list, shows a toast and closes the progress dialog that
 * CleanCacheClickListener opened.
 */
package com.altatro.ting.ui;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.ArrayList;

final class ClearDatabaseTask extends AsyncTask<String, Void, String> {
    final CacheManagerListActivity activity;

    ClearDatabaseTask(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(String... params) {
        ContentResolver resolver = activity.getContentResolver();
        // All updates are collected here and applied together only after both cursors are closed.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        ContentValues articleValues = new ContentValues();
        articleValues.put("downloaded", Integer.valueOf(0));
        articleValues.put("audio_downloaded", Integer.valueOf(0));
        // Only rows with downloaded = 1 are touched; column 1 of the projection supplies the id
        // used to build each row's URI, and both download flags are set to 0.
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                " downloaded == 1 ", null, "res_create_time DESC, _id DESC");
        // moveToFirst returns false on an empty result, so no operation is added; a null cursor is
        // skipped as well.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                operations.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(cursor.getString(1)))
                        .withValues(articleValues).build());
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues channelValues = new ContentValues();
        channelValues.put("has_cache", Integer.valueOf(0));
        // Channels are handled the same way, setting has_cache from 1 to 0.
        Cursor channelCursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                " has_cache == 1 ", null, "create_time DESC, name ASC");
        if (channelCursor != null && channelCursor.moveToFirst()) {
            do {
                operations.add(ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelCursor.getString(1)))
                        .withValues(channelValues).build());
            } while (channelCursor.moveToNext());
        }
        if (channelCursor != null) {
            channelCursor.close();
        }
        try {
            // If nothing matched, the batch is empty and is still applied.
            resolver.applyBatch(ProviderInfo.getAuthority(), operations);
        } catch (RemoteException e) {
            // Provider failures are rethrown unchecked and leave doInBackground, so the
            // preference, file and broadcast steps below do not run; any other exception is only
            // logged and those steps continue.
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("common_resource_zip_md5").commit();
        ArticleFileUtil.clearCache();
        // Any component in the app listening for this local action is told the cache was cleared.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.altatro.cache_clear"));
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        // Runs on the main thread after the background work returns, so the list and the toast can
        // be touched here.
        activity.adapter.notifyDataSetChanged();
        Toast.makeText(activity, activity.getString(ResourceIds.cache_cleared), Toast.LENGTH_SHORT).show();
        // Any exception from dismissing, including a null dialog, is only logged.
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
