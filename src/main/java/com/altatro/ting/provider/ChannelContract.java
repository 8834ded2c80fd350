/*
 * Defines the URIs, MIME types, sort orders and WHERE clauses for querying the channels table
 * through a content provider, plus helpers that build and parse a single channel's URI.
 */
package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelContract implements BaseColumns, ChannelColumns {

	public static final String CHANNEL_TYPE_DIR = "vnd.android.cursor.dir/vnd.altatro.ting.channel";
	public static final String CHANNEL_TYPE_ITEM = "vnd.android.cursor.item/vnd.altatro.ting.channel";

	public static final String SORT_BY_TIME_AND_NAME = "create_time DESC, name ASC";
	public static final String SORT_BY_CREATE_TIME = "create_time DESC";

	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("channels").build();

	public static final Uri FEATURED_URI = CONTENT_URI.buildUpon().appendPath("featured").build();

	public static final Uri CACHED_URI = CONTENT_URI.buildUpon().appendPath("cached").build();

	public static final Uri SUBSCRIBE_URI = CONTENT_URI.buildUpon().appendPath("subscribe").build();

	/** where */
	public static final String WHERE_HAS_CACHE = "has_cache = 1 ";
	public static final String WHERE_SUBSCRIBED = "subscribe = 1 ";
	public static final String WHERE_IN_HOME_PAGE = "in_home_page = 1 ";

	/**
	 * Both formats are filled with String.format. Here an offset of 50 skips two 25-row pages. The
	 * paged form with 20 and 40 gives "create_time DESC, name ASC LIMIT 20 OFFSET 40".
	 */
	public static final String SORT_LIMIT_25_OFFSET_FORMAT = SORT_BY_TIME_AND_NAME + " limit 25 offset %s";
	public static final String SORT_PAGED_FORMAT = SORT_BY_TIME_AND_NAME + " LIMIT %1$s OFFSET %2$s";

	public static Uri buildChannelUri(String channelId) {
		return CONTENT_URI.buildUpon().appendPath(channelId).build();
	}

	public static String getChannelIdFromUri(Uri channelUri) {
		// Reads path segment 1, as in channels/42. That segment is the appended id only when the
		// base URI adds no path segments of its own.
		return channelUri.getPathSegments().get(1);
	}
}
