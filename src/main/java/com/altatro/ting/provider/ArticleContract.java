package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ArticleContract implements BaseColumns, ArticleColumns{
	/**
	 * Evaluated when the class loads, so ProviderInfo.initialize must run first; otherwise
	 * getBaseUri throws NullPointerException and the class fails to initialize.
	 */
	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("articles").build();
	public static final Uri FEATURED_URI = CONTENT_URI.buildUpon().appendPath("featured").build();
	public static final Uri LESSVIEW_URI = CONTENT_URI.buildUpon().appendPath("lessview").build();
	public static final Uri CACHED_URI = CONTENT_URI.buildUpon().appendPath("cached").build();
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.altatro.ting.article";
	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.altatro.ting.article";
	/**
	 * Newest res_create_time first; rows with equal times fall back to descending _id.
	 */
	public static final String DEFAULT_SORT_ORDER = "res_create_time DESC, _id DESC";
	public static final String SORT_BY_OPEN_COUNT = "open_count ASC";
	public static final String SORT_BY_NEED_DOWNLOAD_TIME = "need_download_add_time ASC";
	public static final String SELECTION_UNOPENED_SUBSCRIBED = "open_count == 0 AND is_subscribe = 1 ";
	public static final String SELECTION_IN_HOME_PAGE = "in_home_page = 1 ";
	public static final String SELECTION_DOWNLOADED = "downloaded = 1 ";
	/**
	 * Meant as a sort-order string: placed after ORDER BY, it shuffles the rows and the LIMIT
	 * keeps one.
	 */
	public static final String SORT_RANDOM_ONE = "RANDOM() limit 1";
	public static final String SORT_BY_LAST_PLAY = "last_play_time DESC, _id DESC";
	
	public static String getArticleUuid(Uri uri){
		return uri.getPathSegments().get(1);
	}
	
	/**
	 * Index 2 fits articles/channel/<id> from buildChannelUri. getCachedChannelId below uses index
	 * 3 for articles/cached/channel/<id>.
	 */
	public static String getArticleChannelId(Uri uri){
		return  uri.getPathSegments().get(2);
	}
	
	public static String getCachedChannelId(Uri uri){
		return uri.getPathSegments().get(3);
	}
	
	public static Uri buildCachedChannelUri(String channelId){
		return CONTENT_URI.buildUpon().appendPath("cached").appendPath("channel").appendPath(channelId).build();
	}
	
	public static Uri buildArticleUri(String uuid){
		return CONTENT_URI.buildUpon().appendPath(uuid).build();
	}
	
	public static Uri buildChannelUri(String channelId){
		return CONTENT_URI.buildUpon().appendPath("channel").appendPath(channelId).build();
	}
	
	public static Uri buildNeedDownloadUri(){
		return CONTENT_URI.buildUpon().appendPath("needdownload").build();
	}
}
