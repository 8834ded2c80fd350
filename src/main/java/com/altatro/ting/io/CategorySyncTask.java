/*
 * Replaces channel categories from a server JSON array. Booleans are rewritten to 1/0, and the
 * array is parsed, with a retry that turns Z into +0000. One operation per category is built with
 * a localized label, and all are applied in a single batch; the method always returns null.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class CategorySyncTask extends ContentSyncTask {
	/**
	 * Set from the constructor argument; it hides the inherited context field that the other tasks
	 * read.
	 */
	Context context;

	public CategorySyncTask(Context context) {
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

		ChannelCategory[] channelCategories;
		try {
			channelCategories = gson.fromJson(json, ChannelCategory[].class);
		} catch (Exception e) {
			channelCategories = gson.fromJson(json.replaceAll("Z", "+0000"),
					ChannelCategory[].class);
		}

		for (ChannelCategory category : channelCategories) {
			// The same resource string is passed for every category.
			ContentProviderOperation builders = MediaProviderHelper
					.buildCategoryOperation(resolver, category,
							context.getString(ResourceIds.categoryLabel));
			if (builders != null) {
				batch.add(builders);
			}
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
				// A NullPointerException during the batch is also wrapped as a RuntimeException,
				// while any other exception type propagates unchanged.
				throw new RuntimeException("Problem applying batch operation",
						e);
			}
		}
		return null;
	}
}
