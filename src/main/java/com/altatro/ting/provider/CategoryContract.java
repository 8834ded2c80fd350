package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CategoryContract implements BaseColumns, CategoryColumns {
	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("categories").build();
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.altatro.ting.category";
	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.altatro.ting.category";
	public static final String DEFAULT_SORT_ORDER = "category_order ASC";
	
	public static Uri buildCategoryUri(String categoryId) {
		return CONTENT_URI.buildUpon().appendPath(categoryId).build();
	}
	
	/**
	 * Segments of categories/<id> are [categories, <id>], so index 1 is the id; the bare
	 * collection URI throws IndexOutOfBoundsException.
	 */
	public static String getCategoryId(Uri uri){
		return uri.getPathSegments().get(1);
	}
}
