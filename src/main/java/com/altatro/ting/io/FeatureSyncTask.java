/*
 * Syncs the home page from one feature response in two batch phases. It first stores the VIP flag,
 * then upserts categories and article channels and applies them, so the later reads of stored
 * channels see those changes. Next it compares the featured articles and channels with what is
 * stored: new or changed items get home-page operations, and stored items missing from the feature
 * lists get in_home_page set to 0. The channel order and ad responses are published to
 * EudicApplication, the second batch is applied, a finish broadcast is sent, and that applied
 * batch is returned.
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

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.FeatureResponse;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public final class FeatureSyncTask extends ContentSyncTask {
	private Context context;

	public FeatureSyncTask(final Context context) {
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

		FeatureResponse featureResponse;
		try {
			featureResponse = gson.fromJson(json, FeatureResponse.class);
		} catch (Exception e) {
			featureResponse = gson.fromJson(json.replaceAll("Z", "+0000"),
					FeatureResponse.class);
		}

		// Set before any database write, so it holds even if a batch below fails.
		EudicApplication.setVipStatus(featureResponse.isvip);

		for (final ChannelCategory category : featureResponse.channelCategories)
		{
			final ContentProviderOperation builders = MediaProviderHelper
					.buildCategoryOperation(resolver, category,
							this.context.getString(ResourceIds.categoryLabel));
			if (builders != null) {
				batch.add(builders);
			}
		}

		for (final MediaChannel channel : featureResponse.articlesChannels) {
			final ContentProviderOperation builders = MediaProviderHelper
					.buildChannelUpdateOperation(resolver, channel);
			if (builders != null) {
				batch.add(builders);
			}
		}

		// The first batch is applied even when empty. Clearing it afterwards lets the same list
		// carry the operations of the second phase.
		try {
			resolver.applyBatch(ProviderInfo.getAuthority(), batch);
			batch.clear();
		} catch (RemoteException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		} catch (OperationApplicationException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		}

		// Stored articles are read after the first apply, and each featured article is compared
		// with all of them.
		final ArrayList<MediaArticle> articles = MediaProviderHelper
				.getAllArticles(resolver);
		final ArrayList<MediaArticle> insertArticles = new ArrayList<MediaArticle>();
		for (final MediaArticle feature : featureResponse.featureArticles) {
			boolean updateArticles = true;

			for (final MediaArticle article : articles) {
				// A featured article is skipped only if a stored one matches uuid, buy and
				// article_type together. For example, the same uuid with a different buy value is
				// queued again.
				if (feature.uuid.equals(article.uuid)
						&& feature.buy == article.buy
						&& feature.article_type == article.article_type) {
					updateArticles = false;
					break;
				}
			}
			if (updateArticles) {
				insertArticles.add(feature);
			}
		}

		final ArrayList<MediaArticle> deleArticles = new ArrayList<MediaArticle>();
		for (final MediaArticle article : articles) {
			boolean delete = false;
			for (final MediaArticle feature : featureResponse.featureArticles) {
				// Membership here is by uuid alone, and true means the stored article is kept. A
				// stored article whose uuid appears in the feature list therefore keeps its
				// home-page state.
				if (feature.uuid.equals(article.uuid)) {
					delete = true;
					break;
				}
			}
			if (!delete) {
				deleArticles.add(article);
			}
		}
		for (final MediaArticle delArticle : deleArticles) {
			final ContentValues values = new ContentValues();
			// Demotes rather than deletes: the row stays, and only in_home_page becomes 0.
			values.put("in_home_page", 0);
			batch.add(ContentProviderOperation.newUpdate(
					ArticleContract.buildArticleUri(delArticle.uuid))
					.withValues(values).build());
		}

		for (final MediaArticle newart : insertArticles) {
			final ContentProviderOperation builders = MediaProviderHelper
					.buildHomePageArticleOperation(resolver, newart);
			if (builders != null) {
				batch.add(builders);
			}
		}

		final ArrayList<MediaChannel> channels = MediaProviderHelper
				.getSortedChannels(resolver);
		final ArrayList<MediaChannel> insertChannels = new ArrayList<MediaChannel>();
		int position = 0;
		final HashMap<String, Integer> pacities = new HashMap<String, Integer>();
		for (final MediaChannel mediaChannel : featureResponse.featureChannels) {
			// Each channel id maps to its index in the feature list, e.g. [A, B, C] gives A=0,
			// B=1, C=2. If an id repeats, the map keeps its last index.
			pacities.put(mediaChannel.channel_id, position);
			position++;

			boolean updateChannels = true;

			// A channel is skipped only when id, type, buy and updatetime all match; a
			// differing updatetime queues it.
			for (final MediaChannel Channels : channels) {
				// 根据channel_id和 type 判断是否刷新
				if (mediaChannel.channel_id.equals(Channels.channel_id)
						&& mediaChannel.type == Channels.type
						&& mediaChannel.buy == Channels.buy
						&& mediaChannel.updatetime.getTime() == Channels.updatetime
								.getTime()) {
					updateChannels = false;
					break;
				}
			}
			if (updateChannels) {
				insertChannels.add(mediaChannel);
			}
		}
		// The map is assigned only after it is fully built.
		EudicApplication.integerCache = pacities;

		final ArrayList<MediaChannel> deleChannels = new ArrayList<MediaChannel>();
		for (final MediaChannel channel : channels) {
			boolean delete = false;
			for (final MediaChannel featureChannel : featureResponse.featureChannels) {
				// As with articles, a match by channel_id alone keeps the stored channel, and
				// every other stored channel gets in_home_page 0.
				if (featureChannel.channel_id.equals(channel.channel_id)) {
					delete = true;
					break;
				}
			}
			if (!delete) {
				deleChannels.add(channel);
			}
		}
		for (final MediaChannel delChannel : deleChannels) {
			final ContentValues values = new ContentValues();
			values.put("in_home_page", 0);
			batch.add(ContentProviderOperation
					.newUpdate(
							ChannelContract.buildChannelUri(delChannel.channel_id))
					.withValues(values).build());
		}

		for (final MediaChannel newChannel : insertChannels) {
			final ContentProviderOperation builders = MediaProviderHelper
					.buildHomePageOperation(resolver, newChannel);
			if (builders != null) {
				batch.add(builders);
			}
		}

		// 更新加载广告的状态
		EudicApplication.setAdResponses(featureResponse.adResponses);

		try {
			resolver.applyBatch(ProviderInfo.getAuthority(), batch);
			// The broadcast is sent only after the second batch applies without a provider error.
			Intent intent = new Intent("com.altatro.sync_featrue_finish");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (RemoteException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		} catch (OperationApplicationException e) {
			throw new RuntimeException("Problem applying batch operation", e);
		}

		// Unlike the other tasks, this returns the operations of the second batch, which have
		// already been applied.
		return batch;
	}
}
