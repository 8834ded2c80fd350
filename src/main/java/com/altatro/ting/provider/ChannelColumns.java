/*
 * Names the columns of the channels table. EudicProvider's channel routes filter on in_home_page,
 * visible, has_cache, subscribe and channel_id by literal string, so these values must stay in
 * step with its queries. Many strings (thumbnail_url, type, buy, action, media_type,
 * downloads_count) equal article column names, and CHANNEL_NAME equals the category NAME column,
 * even though each refers to its own table.
 */
package com.altatro.ting.provider;

interface ChannelColumns {
	public static final String CHANNEL_ID = "channel_id";
	public static final String CHANNEL_NAME = "name";
	public static final String CHANNEL_SUBSCRIBE = "subscribe";
	public static final String SUBSCRIBE_TIME = "subscribe_time";
	public static final String HAS_CACHE = "has_cache";
	public static final String LOCAL_UPDATE_TIME = "local_updatetime";
	public static final String LAST_INSERT_TIME = "last_insert_time";
	public static final String CHANNEL_THUMBNAIL_URL = "thumbnail_url";
	public static final String CHANNEL_IN_HOME_PAGE = "in_home_page";
	public static final String CHANNEL_HAS_IMAGE = "has_image";
	public static final String CHANNEL_DESCRIPTION = "channel_description";
	public static final String CHANNEL_CREATE_TIME = "create_time";
	public static final String UPDATE_TIME = "updatetime";
	public static final String CHANNEL_TYPE = "type";
	public static final String VISIBLE = "visible";
	public static final String CHANNEL_SOURCE_URL = "source_url";
	public static final String CHANNEL_MEDIA_TYPE = "media_type";
	public static final String CHANNEL_BUY = "buy";
	public static final String CHANNEL_ACTION = "action";
	public static final String PURCHASE_ID =  "purchase_id";
	/**
	 * Spelled cateid here, unlike category_id in the categories table.
	 */
	public static final String CHANNEL_CATEGORY_ID = "cateid";
	public static final String ARTICLE_COUNT = "article_count";
	public static final String CHANNEL_DOWNLOADS_COUNT="downloads_count";
}
