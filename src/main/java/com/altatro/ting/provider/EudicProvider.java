/*
 * Serves the channels, articles, categories, loginfo, mediasentence and alarms tables as a
 * ContentProvider under the app's package authority. onCreate fills ProviderInfo, builds the
 * static URI matcher and opens the database helper. query, update and delete then map a URI to an
 * integer code and turn that code into a QueryBuilder holding the table and any route conditions,
 * to which the caller's selection is added. insert accepts only the collection URIs, and writes
 * notify the ContentResolver on the URI they received. applyBatch wraps a list of operations in
 * one SQLite transaction.
 */
package com.altatro.ting.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.altatro.dict.AppConstants;
import com.altatro.dict.LocalStorage;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.Logger2;
import com.altatro.ting.util.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class EudicProvider extends ContentProvider {
	/**
	 * Set in onCreate, so every URI-handling method needs onCreate to have run first.
	 */
	private static UriMatcher sUriMatcher;
	/**
	 * Route codes are grouped by hundreds per table: 1xx channels, 2xx articles, 3xx categories,
	 * 5xx loginfo, 6xx mediasentence, 7xx alarms.
	 */
	private static final int CHANNELS = 100;
	private static final int CHANNEL_ID = 101;
	private static final int CHANNELS_FEATURED = 102;
	private static final int CHANNELS_CACHED = 104;
	private static final int CHANNELS_SUBSCRIBE = 103;
	private static final int ARTICLES = 200;
	private static final int ARTICLE_ID = 201;
	private static final int ARTICLES_FEATURED = 202;
	private static final int ARTICLES_LESSVIEW = 206;
	private static final int ARTICLES_CACHED_CHANNEL = 205;
	private static final int ARTICLES_CHANNEL = 203;
	private static final int ARTICLES_NEEDDOWNLOAD = 204;
	private static final int CATEGORIES = 300;
	private static final int CATEGORY_ID = 301;
	private static final int LOGINFO = 500;
	private static final int MEDIASENTENCE = 600;
	private static final int MEDIASENTENCE_ID = 601;
	private static final int ALARMS = 700;
	private static final int ALARM_ID = 701;
	private TingDatabaseHelper dbHelper;
	private String logTag = "kim";

	/** {@inheritDoc} */
	@Override
	public boolean onCreate() {
		// Must come before buildUriMatcher, which reads the authority and would throw
		// NullPointerException otherwise.
		ProviderInfo.initialize(getContext());
		sUriMatcher = buildUriMatcher();
		try {
			JniApi.init(getContext());
			// When LocalStorage.MAIN_PATH_TYPE is 5, the helper gets an explicit file path built
			// from AppConstants.MAIN_LOCAL_ROOT_PATH, a string resource and eudic_ting.db;
			// otherwise the one-argument constructor picks the location.
			if (LocalStorage.MAIN_PATH_TYPE != 5)
				dbHelper = new TingDatabaseHelper(getContext());
			else
				dbHelper = new TingDatabaseHelper(getContext(), AppConstants.MAIN_LOCAL_ROOT_PATH + "/" + getContext()
						.getString(ResourceIds.DB_FILE_NAME_RES_ID) + "/eudic_ting.db");
		} catch (Exception e) {
			// A failure here is only printed and onCreate still reports success; dbHelper stays
			// null if JniApi.init or the constructor threw.
			e.printStackTrace();
		}
		return true;
	}

	private static UriMatcher buildUriMatcher() {
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		final String authority = ProviderInfo.getAuthority();

		// UriMatcher tries sibling patterns in insertion order and stops at the first fit, so each
		// fixed word such as featured is added before the * pattern at the same level; otherwise
		// channels/featured would match CHANNEL_ID.
		matcher.addURI(authority, "channels", CHANNELS);
		matcher.addURI(authority, "channels/featured", CHANNELS_FEATURED);
		matcher.addURI(authority, "channels/cached", CHANNELS_CACHED);
		matcher.addURI(authority, "channels/subscribe", CHANNELS_SUBSCRIBE);
		matcher.addURI(authority, "channels/*", CHANNEL_ID);
		matcher.addURI(authority, "articles", ARTICLES);
		matcher.addURI(authority, "articles/featured", ARTICLES_FEATURED);
		matcher.addURI(authority, "articles/lessview", ARTICLES_LESSVIEW);
		matcher.addURI(authority, "articles/cached/channel/*", ARTICLES_CACHED_CHANNEL);
		matcher.addURI(authority, "articles/needdownload", ARTICLES_NEEDDOWNLOAD);
		matcher.addURI(authority, "articles/channel/*", ARTICLES_CHANNEL);
		// Last article pattern, so any single segment not claimed above, e.g. articles/abc,
		// becomes ARTICLE_ID with uuid abc.
		matcher.addURI(authority, "articles/*", ARTICLE_ID);
		matcher.addURI(authority, "categories", CATEGORIES);
		matcher.addURI(authority, "categories/*", CATEGORY_ID);
		matcher.addURI(authority, "loginfo", LOGINFO);
		matcher.addURI(authority, "mediasentence", MEDIASENTENCE);
		matcher.addURI(authority, "mediasentence/*", MEDIASENTENCE_ID);
		matcher.addURI(authority, "alarms", ALARMS);
		matcher.addURI(authority, "alarms/*", ALARM_ID);

		return matcher;
	}

	/** {@inheritDoc} */
	@Override
	public String getType(Uri uri) {
		// Unmatched URIs throw UnsupportedOperationException rather than returning null.
		final int match = sUriMatcher.match(uri);
		switch (match) {
		case CHANNEL_ID:
			return "vnd.android.cursor.item/vnd.altatro.ting.channel";
		case CHANNELS:
		case CHANNELS_FEATURED:
		case CHANNELS_CACHED:
		case CHANNELS_SUBSCRIBE:
			return "vnd.android.cursor.dir/vnd.altatro.ting.channel";
		case ARTICLE_ID:
			return ArticleContract.CONTENT_TYPE_ITEM;
		case ARTICLES:
		case ARTICLES_FEATURED:
		case ARTICLES_CHANNEL:
		case ARTICLES_NEEDDOWNLOAD:
			return ArticleContract.CONTENT_TYPE_DIR;
		case ARTICLES_CACHED_CHANNEL:
			return ArticleContract.CONTENT_TYPE_DIR;
		case ARTICLES_LESSVIEW:
			return ArticleContract.CONTENT_TYPE_ITEM;
		case CATEGORY_ID:
			return CategoryContract.CONTENT_TYPE_ITEM;
		case CATEGORIES:
			return CategoryContract.CONTENT_TYPE_DIR;
		case LOGINFO:
			return "vnd.android.cursor.dir/vnd.altatro.ting.logs";
		case MEDIASENTENCE:
			return "vnd.android.cursor.dir/vnd.altatro.ting.mediasentence";
		case MEDIASENTENCE_ID:
			return "vnd.android.cursor.item/vnd.altatro.ting.mediasentence";
		case ALARMS:
			return "vnd.android.cursor.dir/vnd.altatro.ting.mediasentence";
		case ALARM_ID:
			return "vnd.android.cursor.item/vnd.altatro.ting.mediasentence";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor ret = null;
		new StringBuilder("query(uri=").append(uri).append(", proj=").append(Arrays.toString(projection)).append(")");
		Logger2.debug();
		// Any exception, including an unknown URI, is printed and the method returns null instead
		// of a cursor.
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			QueryBuilder builder = null;
			int match = sUriMatcher.match(uri);
			switch (match) {
			case CHANNELS:
				builder = new QueryBuilder().table("channels");
				break;
			case CHANNELS_FEATURED:
				// Featured channels need in_home_page 1 and visible not 0; a row whose visible is
				// NULL is also left out, because NULL != 0 is not true in SQL.
				builder = new QueryBuilder().table("channels").where("in_home_page= ? ", "1").where("visible!= ? ", "0");
				break;
			case CHANNELS_CACHED:
				builder = new QueryBuilder().table("channels").where("has_cache= ? ", "1");
				break;
			case CHANNELS_SUBSCRIBE:
				builder = new QueryBuilder().table("channels").where("subscribe= ? ", "1");
				break;
			case CHANNEL_ID:
				String channelId = ChannelContract.getChannelIdFromUri(uri);
				builder = new QueryBuilder().table("channels").where("channel_id=?", channelId);
				break;
			case ARTICLES:
				builder = new QueryBuilder().table("articles");
				break;
			case ARTICLES_FEATURED:
				builder = new QueryBuilder().table("articles").where("in_home_page = ?", "1");
				break;
			case ARTICLES_NEEDDOWNLOAD:
				// Articles queued for download whose audio is not yet stored: need_download 1 and
				// audio_downloaded 0.
				builder = new QueryBuilder().table("articles").where("need_download =? ", "1").where("audio_downloaded =? ", "0");
				break;
			case ARTICLES_CHANNEL:
				String articleChannelId2 = ArticleContract.getArticleChannelId(uri);
				builder = new QueryBuilder().table("articles").where("channel_id =? ", articleChannelId2);
				break;
			case ARTICLES_CACHED_CHANNEL:
				String channelId2 = ArticleContract.getCachedChannelId(uri);
				builder = new QueryBuilder().table("articles").where("downloaded= ? ", "1").where("audio_downloaded= ? ", "1")
						.where("channel_id =? ", channelId2);
				break;
			case ARTICLES_LESSVIEW:
				// No route condition: the caller's selection and sortOrder alone decide the rows,
				// as for the plain articles route.
				builder = new QueryBuilder().table("articles");
				break;
			case ARTICLE_ID:
				String uuid2 = ArticleContract.getArticleUuid(uri);
				builder = new QueryBuilder().table("articles").where("uuid =? ", uuid2);
				break;
			case CATEGORIES:
				builder = new QueryBuilder().table("categories");
				break;
			case CATEGORY_ID:
				String categoryId = CategoryContract.getCategoryId(uri);
				builder = new QueryBuilder().table("categories").where("category_id=?", categoryId);
				break;

			case LOGINFO:
				builder = new QueryBuilder().table("loginfo");
				break;
			case MEDIASENTENCE:
				builder = new QueryBuilder().table("mediasentence");
				break;
			case ALARMS:
				builder = new QueryBuilder().table("alarms");
				break;
			case ALARM_ID:
				String id = AlarmContract.getAlarmId(uri);
				builder = new QueryBuilder().table("alarms").where("_id=?", id);
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
			}
			// The caller's selection and arguments are added after the route's conditions, then
			// the projection and sortOrder go to the query.
			ret = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/** {@inheritDoc} */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		new StringBuilder("insert(uri=").append(uri).append(", values=").append(values.toString()).append(")");
		Logger2.debug();
		// Unlike query, insert catches nothing: an SQLException from insertOrThrow, such as a
		// constraint failure, reaches the caller.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri result = null;
		long rowId = -1;
		switch (sUriMatcher.match(uri)) {
		case CHANNELS:
			db.insertOrThrow("channels", null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			// The returned URI is built from the inserted channel_id, so it points at the
			// CHANNEL_ID route rather than at a row id.
			String channelId = values.getAsString("channel_id");
			result = ChannelContract.buildChannelUri(channelId);
			break;
		case ARTICLES:
			db.insertOrThrow("articles", null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			result = ArticleContract.buildArticleUri(values.getAsString("uuid"));
			break;

		case CATEGORIES:
			db.insertOrThrow("categories", null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			result = CategoryContract.buildCategoryUri(values.getAsString("category_id"));
			break;
		// loginfo and mediasentence inserts return null, since no item URI is built for them.
		case LOGINFO:
			db.insertOrThrow("loginfo", null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			break;
		case MEDIASENTENCE:
			db.insertOrThrow("mediasentence", null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			break;
		case ALARMS:
			// "message" is the null-column hack: if values is empty, SQLite inserts a row whose
			// message is NULL instead of failing on an empty insert.
			rowId = db.insertOrThrow("alarms", "message", values);
			if (rowId < 0) {
				throw new SQLException("Failed to insert row into " + uri);
			}
			new StringBuilder("Added alarm rowId = ").append(rowId);
			result = ContentUris.withAppendedId(AlarmContract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(result, null);
			break;

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		new StringBuilder("update(uri=").append(uri).append(", values=").append(values.toString()).append(")");
		Logger2.debug();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Route conditions from buildSelection plus the caller's selection; the change is
		// announced on the URI passed in, even when no row was updated.
		int ret = buildSelection(uri).where(selection, selectionArgs).update(db, values);
		getContext().getContentResolver().notifyChange(uri, null, false);
		return ret;
	}

	/** {@inheritDoc} */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		new StringBuilder("delete(uri=").append(uri).append(")");
		Logger2.debug();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ret = buildSelection(uri).where(selection, selectionArgs).delete(db);
		// Notification goes out once on the URI as given, not once per removed row.
		getContext().getContentResolver().notifyChange(uri, null, false);
		return ret;
	}

	/**
	 * 为{@link #update}和 {@link #delete}构建一个{@link QueryBuilder}
	 */
	private static QueryBuilder buildSelection(Uri uri) {
		// Accepts only plain collections and single-item routes: filtered routes such as
		// channels/featured or articles/needdownload throw UnsupportedOperationException here,
		// while MEDIASENTENCE_ID, which query rejects, is accepted.
		final QueryBuilder b = new QueryBuilder();
		final int match = sUriMatcher.match(uri);
		switch (match) {
		case CHANNELS:
			return b.table("channels");
		case CHANNEL_ID:
			String channelId = ChannelContract.getChannelIdFromUri(uri);
			return b.table("channels").where("channel_id=?", channelId);
		case ARTICLES:
			return b.table("articles");
		case ARTICLE_ID:
			String uuid2 = ArticleContract.getArticleUuid(uri);
			return b.table("articles").where("uuid=?", uuid2);
		case CATEGORIES:
			return b.table("categories");
		case CATEGORY_ID:
			String categoryId = CategoryContract.getCategoryId(uri);
			return b.table("categories").where("category_id=?", categoryId);
		case LOGINFO:
			return b.table("loginfo");
		case MEDIASENTENCE:
			return b.table("mediasentence");
		case MEDIASENTENCE_ID:
			String _id = MediaSentenceContract.getMediaSentenceIdFromUri(uri);
			return b.table("mediasentence").where("_id=?", _id);
		case ALARMS:
			return b.table("alarms");
		case ALARM_ID:
			String id = AlarmContract.getAlarmId(uri);
			return b.table("alarms").where("_id=?", id);

		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	private static QueryBuilder buildSelectionForMatch(Uri uri, int match) {
		// Takes a code that has already been matched and mirrors query's route table, filters
		// included, without calling the matcher.
		final QueryBuilder b = new QueryBuilder();
		switch (match) {
		case CHANNELS:
			return b.table("channels");
		case CHANNELS_FEATURED:
			return b.table("channels").where("in_home_page= ? ", "1").where("visible!= ? ", "0");
		case CHANNELS_CACHED:
			return b.table("channels").where("has_cache= ? ", "1");
		case CHANNELS_SUBSCRIBE:
			return b.table("channels").where("subscribe= ? ", "1");
		case CHANNEL_ID:
			String channelId = ChannelContract.getChannelIdFromUri(uri);
			return b.table("channels").where("channel_id=?", channelId);
		case ARTICLES:
			return b.table("articles");
		case ARTICLES_FEATURED:
			return b.table("articles").where("in_home_page = ?", "1");
		case ARTICLES_NEEDDOWNLOAD:
			return b.table("articles").where("need_download =? ", "1").where("audio_downloaded =? ", "0");
		case ARTICLES_CHANNEL:
			String articleChannelId = ArticleContract.getArticleChannelId(uri);
			return b.table("articles").where("channel_id =? ", articleChannelId);
		case ARTICLES_CACHED_CHANNEL:
			String channelId2 = ArticleContract.getCachedChannelId(uri);
			return b.table("articles").where("downloaded= ? ", "1").where("audio_downloaded= ? ", "1")
					.where("channel_id =? ", channelId2);
		case ARTICLES_LESSVIEW:
			return b.table("articles");
		case ARTICLE_ID:
			String uuid2 = ArticleContract.getArticleUuid(uri);
			return b.table("articles").where("uuid =? ", uuid2);
		case CATEGORIES:
			return b.table("categories");
		case CATEGORY_ID:
			String categoryId = CategoryContract.getCategoryId(uri);
			return b.table("categories").where("category_id=?", categoryId);
		case LOGINFO:
			return b.table("loginfo");
		case MEDIASENTENCE:
			return b.table("mediasentence");
		case ALARMS:
			return b.table("alarms");
		case ALARM_ID:
			String id = AlarmContract.getAlarmId(uri);
			return b.table("alarms").where("_id=?", id);
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/** {@inheritDoc} */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each operation's apply calls back into this provider's insert, update or delete, which
		// take the same helper's writable database, so their writes fall inside this transaction.
		db.beginTransaction();
		try {
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				// Passing results and i lets an operation use back-references to the results of
				// earlier operations in the same batch.
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
			return results;
		} catch (Exception e) {
			// Any failure skips setTransactionSuccessful, so endTransaction rolls back every
			// operation in the batch and null is returned.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return null;
	}
}
