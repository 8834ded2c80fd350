/*
 * Gives the content URI, MIME types and newest-first sort order for the log table, with helpers
 * that map a numeric log id to and from its URI.
 */
package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LogInfoContract implements BaseColumns, LogInfoColumns {

	public static final String LOG_TYPE_DIR = "vnd.android.cursor.dir/vnd.altatro.ting.logs";
	public static final String LOG_TYPE_ITEM = "vnd.android.cursor.item/vnd.altatro.ting.logs";

	public static final String SORT_BY_ID_DESC = _ID + " DESC";

	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("loginfo").build();

	private static Uri buildLogUri(int _id) {
		// An id of 7 becomes the path segment "7".
		return CONTENT_URI.buildUpon().appendPath(String.valueOf(_id)).build();
	}

	private static String getLogIdFromUri(Uri uri) {
		return uri.getPathSegments().get(1);
	}
}
