/*
 * Holds a media article as parsed from JSON or read from local storage. ArticlesQuery lists the
 * cursor columns, and its constants give each column's position. isCached decides from the two
 * download flags whether both the article and its audio are stored locally.
 */
package com.altatro.ting.io.model;

import android.provider.BaseColumns;

import java.util.Date;

public class MediaArticle {
    public String uuid;
    public String thumbnail_url;
    public String lang;
    public String title;
    public String specialtitle;
    public String author_name;
    public String author_id;
    public String source_url;
    public String source_copyright;
    public int has_audio;
    public String publisher_name;
    public String publisher_id;
    public String bigimg_url;
    public int has_image;
    public String excerpt;
    public String action;
    public Date res_create_time;
    public Date res_update_time;
    public Date lastInsertTime;
    public int like_count;
    public int dislike_count;
    public int downloads_count;
    public int has_translation;
    public int in_home_page;
    public int audio_downloaded;
    public int downloaded;
    public int need_download;
    public Date need_download_add_time;
    public int is_subscribe;
    public int buy;
    public int open_count;

    public String channel_id;
    public String res_tags;
    public String art_isread;
    public int article_type;
    public Date cache_time;
    public int is_in_feature;
    public Date last_play_time;
    public String lastPlayPosition;
    public int media_type;
    public int duration;
    public String home_page_url;

    public boolean isCached() {
        // Both flags must equal 1. For example, downloaded 1 with audio_downloaded 0 gives false.
        return (downloaded == 1 && audio_downloaded == 1);
    }

    public static enum MEDIA_TYPES {
        DEFAULT, RADIO, INTERNAL_WEBVIEW_LINK
    }

    public interface ArticlesQuery {

        /**
         * The array has 28 entries, at indices 0 to 27. The "in_home_page = 1 " entry is an SQL
         * expression, so that column yields 0 or 1 rather than the stored value. Adding or
         * reordering entries requires updating the matching constants.
         */
        String[] PROJECTION = {BaseColumns._ID, "uuid", "in_home_page = 1 ",
                "title", "specialtitle", "bigimg_url", "audio_downloaded",
                "downloaded", "res_create_time", "channel_id",
                "thumbnail_url", "downloads_count", "res_update_time",
                "need_download", "open_count", "buy", "type",
                "action", "source_url", "art_isread",
                "cache_time",
                "is_in_feature",
                "art_has_trans",
                "art_last_insert_time",
                "art_last_play_position",
                "last_play_time",
                "media_type",
                "duration",
        };

        int _ID = 0;

        /**
         * Reads the uuid column, not the row's _ID.
         */
        int ARTICLE_ID = 1;

        int TITLE = 3;

        int SPECTALTITLE = 4;

        int BIGIMG_URL = 5;

        /**
         * Reads the in_home_page expression column. It is declared after TITLE, but position 2
         * still matches the array.
         */
        int ARTICLE_FEATURED = 2;

        int AUDIO_DOWNLOADED = 6;

        int DOWNLOADED = 7;

        int RES_CREATE_TIME = 8;

        int CHANNEL_ID = 9;

        int THUMBNAIL_URL = 10;

        int DOWNLOADS_COUNT = 11;

        int RES_UPDATE_TIME = 12;

        int NEED_DOWNLOAD = 13;

        int OPEN_COUNT = 14;

        int BUY = 15;

        int TYPE = 16;

        int ACTION = 17;

        int SOURCE_URL = 18;

        int ART_ISREAD = 19;

        int ARTICLE_CACHE_TIME = 20;

        int Article_IS_IN_FEATURE = 21;

        int ARTICLE_HAS_TRANS = 22;
        int ARTICLE_LAST_INSERT_TIME = 23;

        int ARTICLE_LAST_PLAPOSITION = 24;

        int ARTICLE_LAST_PLAY_TIME = 25;

        int ARTICLE_MEDIA_TYPE = 26;

        /**
         * Last index in use, so a new column would take position 28.
         */
        int ARTICLE_MEDIA_DURATION = 27;

        int _TOKEN = 5;

    }

}
