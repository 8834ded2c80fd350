/*
 * Updates a single channel from one JSON object rather than an array. It otherwise follows the
 * channel sync steps: boolean rewrite, a parse with a Z-to-+0000 retry, one update operation, one
 * batch apply, and a null result.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class ChannelUpdateTask extends ContentSyncTask {
	/**
	 * Hides the inherited context field; the constructor assigns it from its argument.
	 */
	Context context;

	public ChannelUpdateTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public ArrayList<ContentProviderOperation> parseAndApply(String json) {
		final ContentResolver resolver = context.getContentResolver();
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		json = ArticleSyncTask.replaceBooleanLiterals(json);

		final GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		final Gson gson = builder.create();

		MediaChannel mChannel;
		try {
			// The input must be a single JSON object: an array here makes both parse attempts
			// fail, and the second exception propagates.
			mChannel = gson.fromJson(json, MediaChannel.class);
		} catch (Exception e) {
			mChannel = gson.fromJson(json.replaceAll("Z", "+0000"), MediaChannel.class);
		}

		// At most one operation is built, so the batch holds zero or one entry.
		ContentProviderOperation builders = MediaProviderHelper
				.buildChannelUpdateOperation(resolver, mChannel);
		if (builders != null) {
			batch.add(builders);
		}

		if (batch.size() != 0) {
			try {
				resolver.applyBatch(ProviderInfo.getAuthority(), batch);
			} catch (RemoteException e) {
				throw new RuntimeException("Problem applying batch operation",
						e);
			} catch (OperationApplicationException e) {
				throw new RuntimeException("Problem applying batch operation",
						e);
			} catch (NullPointerException e) {
				throw new RuntimeException("Problem applying batch operation",
						e);
			}
		}
		return null;
	}
}
