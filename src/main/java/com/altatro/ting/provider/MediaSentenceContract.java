/*
 * Exposes the content URI, MIME types and newest-first sort order for media sentence rows, plus
 * helpers that append an id to the URI and read it back.
 */
package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MediaSentenceContract implements BaseColumns, MediaSentenceColumns {

	public static final String MEDIA_SENTENCE_TYPE_DIR = "vnd.android.cursor.dir/vnd.altatro.ting.mediasentence";
	public static final String MEDIA_SENTENCE_TYPE_ITEM = "vnd.android.cursor.item/vnd.altatro.ting.mediasentence";

	public static final String SORT_BY_ID_DESC_MEDIA = _ID + " DESC";

	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("mediasentence").build();

	public static Uri buildMediaSentenceUri(String id) {
		return CONTENT_URI.buildUpon().appendPath(id).build();
	}

	public static String getMediaSentenceIdFromUri(Uri articleUri) {
		// Returns path segment 1, which is the id only when the base URI itself has no path
		// segments.
		return articleUri.getPathSegments().get(1);
	}
}
