/*
 * Searches in the background for channels matching the query in params[0], for the search
 * activity. Offline it searches the local provider. Online it fetches JSON through FrdicApiClient,
 * parses it with Gson into MediaChannel objects and stores them through batched provider
 * operations. onPreExecute shows the activity's progress view; onPostExecute replaces the
 * activity's channels, refreshes its result adapter and hides the progress view.
 */
package com.altatro.ting.ui.pad;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.HttpApi;
import com.altatro.ting.util.NetworkUtil;

import java.util.ArrayList;

final class ChannelLoadTask extends AsyncTask<String, Object, ArrayList<MediaChannel>> {
    final PadSearchFragmentActivity activity;

    ChannelLoadTask(PadSearchFragmentActivity padsearchfragmentactivity) {
        super();
        activity = padsearchfragmentactivity;
    }


    /**
     * Runs on the UI thread; the old list is cleared first, so a null result from failure, stop or
     * cancel leaves the activity with an empty list rather than stale matches.
     */
    protected final void onPostExecute(ArrayList<MediaChannel> result) {
        super.onPostExecute(result);
        activity.channels.clear();
        if (result != null) {
            activity.channels = result;
        }
        // The result adapter may not exist yet; in that case the new list is only stored.
        if (activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
        }
        NetworkUtil.hideView(activity.progressView);
    }


    protected final void onPreExecute() {
        super.onPreExecute();
        NetworkUtil.showView(activity.progressView);
    }

    protected final ArrayList<MediaChannel> doInBackground(String params[]) {
        try {
            ArrayList<MediaChannel> datalist = new ArrayList<MediaChannel>();
            // If the activity is stopped or the task cancelled, nothing is fetched and the method
            // falls through to return null.
            if (!activity.stopped && !isCancelled()) {
                // Without a network the result comes only from the local provider, and nothing is
                // written back.
                if (!HttpApi.isNetworkAvailable(activity.getApplicationContext())) {
                    datalist = MediaProviderHelper.searchChannels(activity.getContentResolver(), params[0], false);
                } else {
                    String channelString = FrdicApiClient.getInstance().searchChannel(params[0]);
                    // A null response gives a null result, which onPostExecute treats as no
                    // matches.
                    if (channelString == null) {
                        return null;
                    }
                    // literal booleans are turned into 1/0 before parsing
                    channelString = ArticleSyncTask.replaceBooleanLiterals(channelString);
                    com.google.gson.GsonBuilder t = new com.google.gson.GsonBuilder();
                    // Timestamps are expected with a numeric zone offset such as +0800 after the
                    // seconds.
                    t.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    com.google.gson.Gson gson = t.create();
                    MediaChannel[] array;
                    try {
                        array = gson.fromJson(channelString, MediaChannel[].class);
                    } catch (Exception e) {
                        // retry with an explicit UTC offset instead of "Z"
                        channelString = channelString.replaceAll("Z", "+0000");
                        // The replacement changes every capital Z anywhere in the JSON, text
                        // fields included; if this second parse also fails, Gson throws a
                        // RuntimeException, the outer handler catches it and the task returns
                        // null.
                        array = gson.fromJson(channelString, MediaChannel[].class);
                    }
                    if (array == null) {
                        return null;
                    }
                    datalist.clear();
                    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                    ContentResolver resolver = activity.getContentResolver();
                    // Every parsed channel is returned, including those for which
                    // buildChannelOperation gives null and nothing is stored.
                    for (MediaChannel channel : array) {
                        datalist.add(channel);
                        ContentProviderOperation opt = MediaProviderHelper.buildChannelOperation(resolver, channel);
                        if (opt == null) {
                            continue;
                        }
                        operations.add(opt);
                    }

                    // All writes go in one applyBatch call on the provider authority; with no
                    // operations the call is skipped.
                    if (operations.size() != 0) {
                        try {
                            resolver.applyBatch(ProviderInfo.getAuthority(), operations);
                        } catch (RemoteException e) {
                            // Provider failures are rethrown as RuntimeException and caught by the
                            // outer handler, so the search returns null even though the channels
                            // were parsed.
                            throw new RuntimeException("Problem applying batch operation", e);
                        } catch (OperationApplicationException e) {
                            throw new RuntimeException("Problem applying batch operation", e);
                        } catch (NullPointerException e) {
                            // A NullPointerException from the batch is only printed, and the
                            // parsed list is still returned.
                            e.printStackTrace();
                        }
                    }
                }
                return datalist;
            }
        } catch (RuntimeException e) {
        	e.printStackTrace();
        }
        return null;
    }
}
