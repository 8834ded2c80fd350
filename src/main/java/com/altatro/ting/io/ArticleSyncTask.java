/*
 * Parses server JSON into the articles of one channel and writes them through the content
 * provider. It also supplies the boolean rewrite and article parsing that the other tasks reuse.
 * parseAndApply looks up the channel once from the first article and builds an operation per
 * article against it. It then applies them as one batch and triggers a follow-up sync when the
 * batch looks like the final chunk.
 */
package com.altatro.ting.io;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ContentSyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public final class ArticleSyncTask extends ContentSyncTask {

	public ArticleSyncTask(Context context) {
		super(context);
	}

	/**
	 * Rewrites JSON boolean literals to 1/0, leaving string contents untouched.
	 */
	public static String replaceBooleanLiterals(String json) {
		final StringBuilder out = new StringBuilder(json.length());
		// Tracks whether the scan is inside a quoted string, since only text outside strings is
		// rewritten. Example: {"a":true,"b":"true"} becomes {"a":1,"b":"true"}.
		boolean inString = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (inString) {
				out.append(c);
				// A backslash copies the next character too, so an escaped quote like \" does not
				// end the string.
				if (c == '\\' && i + 1 < json.length()) {
					out.append(json.charAt(++i));
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
				out.append(c);
			} else if (json.startsWith("true", i)) {
				out.append('1');
				// Skips the remaining three letters of true, and the loop's own increment passes
				// the fourth. The match is on the four letters alone, so any bare run of them
				// outside a string is rewritten.
				i += 3;
			} else if (json.startsWith("false", i)) {
				out.append('0');
				// Same for false: four more characters are skipped.
				i += 4;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Parses without touching the database, using the same rewrite, date format and Z-to-+0000
	 * retry as parseAndApply. It returns whatever Gson returns, which is null for empty input.
	 */
	public static MediaArticle[] parseArticles(String json) {
		json = replaceBooleanLiterals(json);

		final GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		final Gson gson = builder.create();

		MediaArticle[] mediaArticles;
		try {
			mediaArticles = gson.fromJson(json, MediaArticle[].class);
		} catch (Exception e) {
			mediaArticles = gson.fromJson(json.replaceAll("Z", "+0000"),
					MediaArticle[].class);
		}
		return mediaArticles;
	}

	/**
	 * 将一个频道的文章写入数据库
	 */
	@Override
	public ArrayList<ContentProviderOperation> parseAndApply(String json) {
		final ContentResolver resolver = context.getContentResolver();
		final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

		json = replaceBooleanLiterals(json);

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
			// Every article is built against this one channel, taken from the first element, so
			// the input is expected to belong to a single channel.
			MediaChannel channel = MediaProviderHelper.getChannel(resolver,
					mArticles[0].channel_id);
			for (MediaArticle article : mArticles) {
				ContentProviderOperation builders = MediaProviderHelper
						.buildArticleOperationForChannel(resolver, article,
								channel);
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
			// A batch of fewer than 25 operations is taken as the last chunk: e.g. 7 operations
			// trigger syncAndNotify, while 25 do not. The count is of built operations, so null
			// operations lower it, and an empty batch never reaches this check.
			if(batch.size()<25 ){
				//最后一个数据块
				EudicApplication.syncAndNotify(context, 0);
			}

		}
			return null;
	}
}
