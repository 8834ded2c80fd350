/*
 * Stores one article's sentence response, keyed by its id. After yes/no values are rewritten to
 * "1"/"0", the JSON is parsed for the id and state. A new id is inserted directly through the
 * resolver, while a known id gets an update operation that is applied as a batch. A finish
 * broadcast follows in either case.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaSentenceResponse;
import com.altatro.ting.provider.MediaSentenceContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class MediaSentenceSyncTask extends ContentSyncTask {

	public MediaSentenceSyncTask(final Context context) {
		super(context);
	}

	@Override
	public ArrayList<ContentProviderOperation> parseAndApply(String json) {
		final ContentResolver resolver = context.getContentResolver();
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		// This payload uses yes/no, not true/false; only values that are exactly "yes" or "no"
		// become 1 or 0, so keys and other text are left as they are.
		json = json.replaceAll(":\\s*\"yes\"", ":\"1\"");
		// Example: "done": "no" becomes "done":"0", and the space after the colon is dropped.
		json = json.replaceAll(":\\s*\"no\"", ":\"0\"");

		final GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		// Gson returns null for empty input; that case stores nothing but still sends the
		// broadcast.
		final MediaSentenceResponse mediaSentenceResponse = builder.create().fromJson(json, MediaSentenceResponse.class);
		if (mediaSentenceResponse != null) {
			try {
				// Insert-or-update: getTranslation decides whether a row for this id already
				// exists.
				if (MediaProviderHelper.getTranslation(resolver,
						mediaSentenceResponse.id) == null) {
					final ContentValues values = new ContentValues();
					values.put("media_artid",
							mediaSentenceResponse.id);
					// The whole rewritten JSON is stored, so media_info holds "1"/"0" where the
					// server sent yes/no.
					values.put("media_info",
							json);
					values.put(
							"media_translate_state",
							mediaSentenceResponse.state);
					// The insert runs straight away, outside the batch, so a new id leaves the
					// batch empty.
					resolver.insert(MediaSentenceContract.CONTENT_URI, values);
				} else {
					final ContentValues values = new ContentValues();
					values.put("media_artid",
							mediaSentenceResponse.id);
					values.put("media_info",
							json);
					values.put(
							"media_translate_state",
							mediaSentenceResponse.state);
					// The update targets the rows whose media_artid equals the response id.
					final ContentProviderOperation builders = ContentProviderOperation
							.newUpdate(MediaSentenceContract.CONTENT_URI)
							.withSelection("media_artid=?", new String[] { mediaSentenceResponse.id })
							.withValues(values).build();
					if (builders != null) {
						batch.add(builders);
					}
				}
			} catch (Exception e) {
				// Any failure in the lookup, the insert or the building of the update is only
				// printed, and the method goes on to the broadcast.
				e.printStackTrace();
			}
		}
		try {
			if (batch.size() > 0) {
				resolver.applyBatch(ProviderInfo.getAuthority(), batch);
			}
			// The broadcast fires whether or not anything was stored, but not when applyBatch
			// throws a provider error.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("media_trans_updatefinish"));
		} catch (RemoteException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		} catch (OperationApplicationException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		}
		return null;
	}
}
