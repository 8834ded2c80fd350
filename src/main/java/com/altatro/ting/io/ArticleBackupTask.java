/*
 * Restores backed-up articles. The JSON array is first rewritten so that booleans read as 1/0,
 * then parsed into MediaArticle objects. Each article's channel is checked first: a missing
 * channel is inserted and applied at once in its own batch, so it exists before any article
 * operation runs, and an existing channel is marked as having cache. Article update operations are
 * collected, applied together at the end, and the method always returns null.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * 写入备份的文章，缺少的频道先行创建
 */
public final class ArticleBackupTask extends ContentSyncTask {

	public ArticleBackupTask(Context context) {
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
			// If the first parse throws, every capital Z in the text, not only in dates, becomes
			// +0000 and the parse runs again. A time ending in Z then carries the numeric offset
			// that the Z date pattern reads. If this second parse also fails, its exception
			// propagates.
			mArticles = gson.fromJson(json.replaceAll("Z", "+0000"),
					MediaArticle[].class);
		}

		if (mArticles.length > 0) {
			for (MediaArticle article : mArticles) {
				MediaChannel channel = MediaProviderHelper.getChannel(resolver,
						article.channel_id);
				if (channel == null) {
					ArrayList<ContentProviderOperation> restoreBatch = new ArrayList<ContentProviderOperation>();
					// The placeholder channel title is the article title plus the suffix, e.g. a
					// title "News" gives "News_backup_update".
					ContentProviderOperation builder2 = MediaProviderHelper
							.buildChannelInsertOperation(MediaProviderHelper
									.createChannel(article.channel_id,
											article.title + "_backup_update"));
					if (builder2 != null) {
						restoreBatch.add(builder2);
					}

					if (restoreBatch.size() == 0) {
						// Returning here skips the remaining articles and never applies the
						// article batch collected so far.
						return null;
					}
					try {
						resolver.applyBatch(ProviderInfo.getAuthority(),
								restoreBatch);
					} catch (RemoteException e) {
						throw new RuntimeException(
								"Problem applying batch operation", e);
					} catch (OperationApplicationException e) {
						throw new RuntimeException(
								"Problem applying batch operation", e);
					} catch (Exception e) {
						// Other exceptions are only printed and the loop goes on, so the article
						// is still queued even if its channel was not created.
						e.printStackTrace();

					}
				} else {
					MediaProviderHelper.markChannelHasCache(resolver, article.channel_id);
				}

				ContentProviderOperation builders = MediaProviderHelper
						.buildArticleUpdateOperation(resolver, article);
				if (builders != null) {
					batch.add(builders);
				}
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
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}
}
