/*
 * Runs one background refresh of media channels and related data, and reports the outcome through
 * a TaskCallback: it calls onStart when the task is built and onResult(true or false) at the end.
 * The path is: fetch the media homepage, then, if the network is up, parse the channel list from
 * JSON with Gson and write it to the content provider in one batch. It then syncs channels and
 * fetches categories and common resources through the shared FrdicApiClient. Two last steps run
 * only when their previous run is more than eight hours old: loading each stored channel's first
 * page and calling getCount.
 */
package com.altatro.ting.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.altatro.dict.CustomizeManager;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.CategoryContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.widget.TaskCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

final class ChannelUpdateTask extends AsyncTask {

    /**
     * Holds the context used for the content resolver, preferences and strings, and also the
     * running and submitting flags, which are raised only while the homepage fetch and the
     * category fetch are in progress.
     */
    final MediaTaskManager manager;
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The params are ignored and the return value is always null; the outcome reaches the
        // caller only through the callback.
        return syncChannels();
    }

    ChannelUpdateTask(MediaTaskManager mediataskmanager, TaskCallback taskcallback)
    {
        super();
        manager = mediataskmanager;
        callback = taskcallback;
        // onStart fires in the constructor, so it runs on whatever thread builds the task, before
        // execute; both onResult calls happen later on the background thread.
        callback.onStart();
    }

    private Void syncChannels() {
        try
        {
            // A 100 ms pause before any network work; if the sleep is interrupted, the exception
            // is only printed and the sync goes on.
            Thread.sleep(100L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        FrdicApiClient apiClient = FrdicApiClient.getInstance();
        manager.running = true;
        boolean fetched = apiClient.fetchMediaHomepage();
        manager.running = false;
        // A failed homepage fetch ends the task only when no category rows exist locally; with
        // cached categories the sync continues and still reports true at the end.
        if (!fetched)
        {
            Cursor cursor = manager.context.getContentResolver().query(CategoryContract.CONTENT_URI, ChannelCategory.CategoryQuery.PROJECTION, null, null, "category_order ASC");
            int count = 0;
            if (cursor != null)
            {
                count = cursor.getCount();
                cursor.close();
            }
            if (count == 0)
            {
                callback.onResult(Boolean.valueOf(false));
                return null;
            }
        }
        try
        {
            if (NetworkUtil.isNetworkAvailable(manager.context))
            {
                // JSON booleans are rewritten to 1 and 0 before parsing; text inside string values
                // is left as it is.
                String json = ArticleSyncTask.replaceBooleanLiterals(FrdicApiClient.searchChannel(NetworkUtil.getApiUrl(manager.context)));
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                Gson gson = builder.create();
                MediaChannel channels[];
                try
                {
                    channels = gson.fromJson(json, MediaChannel[].class);
                }
                catch (Exception e)
                {
                    // The retry runs on the whole JSON text, so every uppercase Z becomes +0000,
                    // and a timestamp ending in Z then ends in a numeric offset that the Z in the
                    // date pattern accepts.
                    channels = gson.fromJson(json.replaceAll("Z", "+0000"), MediaChannel[].class);
                }

                // Gson returns null for empty JSON input, so an empty array here means no
                // operations and no batch.
                if (channels == null) {
                    channels = new MediaChannel[0];
                }
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                ContentResolver contentresolver = manager.context.getContentResolver();
                int length = channels.length;
                int i = 0;
                while (i < length) {
                    MediaChannel mediachannel = channels[i];
                    ContentProviderOperation operation = MediaProviderHelper.buildChannelOperation(contentresolver, mediachannel);
                    if(operation!=null) operations.add(operation);
                    i++;
                }
                if (operations.size() != 0) {
                    try {
                        contentresolver.applyBatch(ProviderInfo.getAuthority(), operations);
                    } catch (RemoteException ex) {
                        // These RuntimeExceptions do not leave the method: the catch-all around
                        // this block swallows them, so a failed batch skips ahead to the channel
                        // sync like any other error here.
                        throw new RuntimeException("Problem applying batch operation", ex);
                    } catch (OperationApplicationException ex) {
                        throw new RuntimeException("Problem applying batch operation", ex);
                    }catch(NullPointerException ne){
                        ne.printStackTrace();
                    }

                }
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            apiClient.syncChannels();
        }
        catch (Exception e) { }
        manager.submitting = true;
        apiClient.fetchCategories(manager.context.getString(ResourceIds.CATEGORIES_NAME));
        manager.submitting = false;
        apiClient.downloadCommonResources();
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(manager.context);
        long lastUpdate = sharedpreferences.getLong("key_subscribe_channel_update", 0L);
        // 28800000 ms is 8 hours. Because the default is 0, the first run on a device always
        // refreshes, and the new time is stored only after the loop has fetched every channel.
        if (System.currentTimeMillis() - lastUpdate > 28800000L)
        {
            for (MediaChannel mediachannel : MediaProviderHelper.getChannelList(manager.context.getContentResolver())) {
                apiClient.fetchMediaFirstPage(mediachannel.channel_id);
            }
            sharedpreferences.edit().putLong("key_subscribe_channel_update", System.currentTimeMillis()).commit();
        }
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        // Last sync times are parsed as GMT in the compact yyyyMMdd'T'HHmmss form; a parse failure
        // is printed and only the getCount step is skipped.
        simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try
        {
            CustomizeManager.getInstance();
            Date date = simpledateformat.parse(CustomizeManager.getLastSyncTime());
            if (date != null && System.currentTimeMillis() - date.getTime() > 28800000L)
            {
                FrdicApiClient.getCount();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached whenever the early false return above was not taken, even if the batch or the
        // channel sync failed.
        callback.onResult(Boolean.valueOf(true));
        return null;
    }

}
