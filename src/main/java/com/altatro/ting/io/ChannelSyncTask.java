/*
 * Updates channels from a server JSON array of channel records. Each parsed channel yields an
 * update operation from MediaProviderHelper, and all non-null operations are applied in one batch.
 * If the first parse throws, it is retried with every Z turned into +0000, and null is always
 * returned.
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

public final class ChannelSyncTask extends ContentSyncTask {
	/**
	 * Hides the inherited context field; the constructor assigns it from its argument.
	 */
	Context context;

	public ChannelSyncTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public ArrayList<ContentProviderOperation> parseAndApply(String json) {
		final ContentResolver resolver = context.getContentResolver();
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		// The same true/false to 1/0 rewrite as the other tasks, applied to literals outside strings.
		json = ArticleSyncTask.replaceBooleanLiterals(json);

		final GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		final Gson gson = builder.create();

		MediaChannel[] mChannels;
		try {
			mChannels = gson.fromJson(json, MediaChannel[].class);
		} catch (Exception e) {
			mChannels = gson.fromJson(json.replaceAll("Z", "+0000"),
					MediaChannel[].class);
		}

		for (MediaChannel channel : mChannels) {
			ContentProviderOperation builders = MediaProviderHelper
					.buildChannelUpdateOperation(resolver, channel);
			if (builders != null) {
				batch.add(builders);
			}
		}

		// An empty array, or one whose operations are all null, skips the provider call entirely.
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
				// Null-pointer failures are wrapped like provider errors, and other exception
				// types propagate.
				throw new RuntimeException("Problem applying batch operation",
						e);
			}
		}
		return null;
	}
}
