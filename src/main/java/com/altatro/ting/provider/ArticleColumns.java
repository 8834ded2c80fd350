/*
 * Names the columns of the articles table as SQL strings. ArticleContract implements this
 * interface, so callers reach these constants through it when building projections, selections and
 * ContentValues. EudicProvider's article routes filter on several of these columns by literal
 * string (in_home_page, need_download, audio_downloaded, downloaded, channel_id, uuid), so
 * renaming a value here does not change those routes. ARTICLE_CHANNEL_ID holds the same string as
 * ChannelColumns.CHANNEL_ID, and several other values repeat channel column names.
 */
package com.altatro.ting.provider;

public interface ArticleColumns{
	public static final String RES_TAGS = "res_tags";
	public static final String SOURCE_COPYRIGHT = "source_copyright";
	public static final String THUMBNAIL_URL = "thumbnail_url";
	public static final String TITLE = "title";
	/**
	 * Key for single-article URIs: buildArticleUri appends this value, and the provider matches
	 * that last path segment against this column.
	 */
	public static final String UUID = "uuid";
	public static final String SPECIAL_TITLE = "specialtitle";
	public static final String TYPE = "type";
	public static final String BUY = "buy";
	public static final String ACTION = "action";
	public static final String SOURCE_URL = "source_url";
	public static final String ART_IS_READ = "art_isread";
	public static final String ART_HAS_TRANS = "art_has_trans";
	public static final String ART_LAST_INSERT_TIME = "art_last_insert_time";
	public static final String ART_LAST_PLAY_POSITION = "art_last_play_position";
	public static final String MEDIA_TYPE = "media_type";
	public static final String DURATION = "duration";
	/**
	 * The needdownload route selects rows with need_download 1 and this column 0; the
	 * cached-channel route requires both this column and downloaded to be 1.
	 */
	public static final String AUDIO_DOWNLOADED = "audio_downloaded";
	public static final String AUTHOR_ID = "author_id";
	public static final String AUTHOR_NAME = "author_name";
	public static final String BIGIMG_URL = "bigimg_url";
	public static final String CACHE_TIME = "cache_time";
	public static final String ARTICLE_CHANNEL_ID = "channel_id";
	public static final String DISLIKE_COUNT = "dislike_count";
	public static final String DOWNLOADED = "downloaded";
	public static final String DOWNLOADS_COUNT = "downloads_count";
	public static final String EXCERPT = "excerpt";
	public static final String HAS_AUDIO = "has_audio";
	public static final String HAS_IMAGE = "has_image";
	public static final String HOME_PAGE_URL = "home_page_url";
	public static final String IN_HOME_PAGE = "in_home_page";
	public static final String IS_IN_FEATURE = "is_in_feature";
	public static final String IS_SUBSCRIBE = "is_subscribe";
	public static final String LANG = "lang";
	public static final String LAST_PLAY_TIME = "last_play_time";
	public static final String LIKE_COUNT = "like_count";
	public static final String NEED_DOWNLOAD = "need_download";
	public static final String NEED_DOWNLOAD_ADD_TIME = "need_download_add_time";
	/**
	 * Read by SORT_BY_OPEN_COUNT and by SELECTION_UNOPENED_SUBSCRIBED, which selects rows where
	 * this is 0.
	 */
	public static final String OPEN_COUNT = "open_count";
	public static final String PUBLISHER_ID = "publisher_id";
	public static final String PUBLISHER_NAME = "publisher_name";
	public static final String RES_UPDATE_TIME = "res_update_time";
	public static final String RES_CREATE_TIME = "res_create_time";
}
