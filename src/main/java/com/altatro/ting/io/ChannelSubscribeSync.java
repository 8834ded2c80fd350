/*
 * Reconciles local channel subscriptions with the list the server returns. parseAndApply turns the
 * response body into a SubscribeResponse. It queues a subscribe operation for each server channel
 * and directly unsubscribes each local channel the server no longer lists. The queued operations
 * are applied in a single batch at the end. The unsubscribes go straight through the resolver, so
 * they take effect before that batch runs.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.io.model.SubscribeResponse;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSubscribeSync extends ContentSyncTask {

    public ChannelSubscribeSync(Context context) {
        super(context);

    }

    @Override
    public ArrayList<ContentProviderOperation> parseAndApply(String body) {

        // Preparations for inserting data.
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // Replaces only JSON boolean literals outside string values; this lets boolean fields map
        // onto int fields.
        body = ArticleSyncTask.replaceBooleanLiterals(body);

        // Process JSON
        GsonBuilder gb = new GsonBuilder();
        // Z in this pattern reads a numeric offset such as +0000, not the letter Z.
        gb.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = gb.create();
        SubscribeResponse response = null;
        try {
            response = gson.fromJson(body, SubscribeResponse.class);
        } catch (Exception e) {
            // The retry turns every uppercase Z in the whole body into +0000, so timestamps ending
            // in Z fit the pattern's offset field. An exception from this second parse is not
            // caught here and leaves the method.
            response = gson.fromJson(body.replaceAll("Z", "+0000"), SubscribeResponse.class);
        }
        // The local list is read before anything is written, so it reflects subscriptions as they
        // stood before this sync.
        ArrayList<MediaChannel> localChannel = MediaProviderHelper.getChannelList(resolver);
        // Update Media Storage from this response object.
        if (response != null && response.subscribeChannels != null && response.subscribeChannels.length > 0) {

            for (MediaChannel channel : response.subscribeChannels) {

                ContentProviderOperation op = MediaProviderHelper.buildSubscribeOperation(
                        resolver, channel);
                // Operations that come back null are left out of the batch.
                if (op != null) {
                    batch.add(op);
                }
            }
            // Local channels still subscribed on the server are kept; the rest get unsubscribed.
            List<MediaChannel> needDeleteChannel = new ArrayList<MediaChannel>();
            // Matching is by channel_id only. Example: local a, b and c with server b and d puts b
            // in the list, so a and c are the ones unsubscribed below.
            for (MediaChannel sChannel : response.subscribeChannels) {
                for (MediaChannel lChannel : localChannel) {
                    if (lChannel.channel_id.equals(sChannel.channel_id)) {
                        needDeleteChannel.add(lChannel);
                        break;
                    }
                }
            }
            // removeAll can rely on identity because the listed items are the same objects taken
            // from localChannel.
            localChannel.removeAll(needDeleteChannel);
            for (MediaChannel channel : localChannel) {
                MediaProviderHelper.unsubscribeChannel(resolver, channel.channel_id);
            }

        } else {
            // A null response, a missing array or an empty array all unsubscribe every local
            // channel.
            for (MediaChannel channel : localChannel) {
                MediaProviderHelper.unsubscribeChannel(resolver, channel.channel_id);
            }
        }

        try {
            // With nothing queued, the provider call is skipped.
            if (batch.size() != 0) {

                resolver.applyBatch(ProviderInfo.getAuthority(), batch);
            }
        } catch (RemoteException e) {
            // Provider failures become unchecked exceptions. Any other exception is printed and
            // swallowed.
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns null, because the batch has already been applied inside this method.
        return null;
    }

}
