/*
 * Loads a page of featured-article history. Parsed articles become feature-article operations, the
 * batch is applied, and a local broadcast tells listeners whether new data arrived. The page
 * number read from FeatureHistoryListFragment decides whether an empty result means the end of the
 * list.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.ui.fragment.FeatureHistoryListFragment;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class HistorySyncTask extends ContentSyncTask {

	public HistorySyncTask(Context context) {
		super(context);
	}

	@Override
	public ArrayList<ContentProviderOperation> parseAndApply(String json) {
		final ContentResolver resolver = context.getContentResolver();
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		json = ArticleSyncTask.replaceBooleanLiterals(json);

		final GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		final Gson gson = builder.create();

		MediaArticle[] mArticles;
		try {
			mArticles = gson.fromJson(json, MediaArticle[].class);
		} catch (Exception e) {
			mArticles = gson.fromJson(json.replaceAll("Z", "+0000"),
					MediaArticle[].class);
		}

		if (mArticles.length > 0) {
			for (MediaArticle article : mArticles) {
				ContentProviderOperation builders = MediaProviderHelper
						.buildFeatureArticleOperation(resolver, article);
				if (builders != null) {
					batch.add(builders);
				}
			}
		}

		// An empty batch beyond page 0 means there are no more pages, so nothing is applied. On
		// page 0, an empty batch still goes to applyBatch, and the history broadcast is sent.
		if (batch.size() == 0
				&& FeatureHistoryListFragment.pageIndex != 0) {
			// 没有更多了
			LocalBroadcastManager.getInstance(context).sendBroadcast(
					new Intent("com.altatro.feature.history_empty"));
		} else {
			try {
				resolver.applyBatch(ProviderInfo.getAuthority(), batch);
				// Sent only after a successful apply. Other exceptions caught below are printed
				// and suppress the broadcast.
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent("com.altatro.feature.history"));
			} catch (RemoteException e) {
				throw new RuntimeException("Problem applying batch operation",
						e);
			} catch (OperationApplicationException e) {
				throw new RuntimeException("Problem applying batch operation",
						e);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}
}
