/*
 * Holds a channel as parsed from JSON or read from local storage. SerializedName maps
 * last_update_time, cateid, description and channel_type onto differently named fields. Channels
 * order by sortOrder through compareTo, and COMPARATOR lets collections use that order.
 * ChannelsQuery lists the cursor columns, and its constants give each column's position.
 */
package com.altatro.ting.io.model;

import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

public class MediaChannel implements Comparable<Object> {

    public String channel_id;

    @SerializedName("last_update_time")
    public Date updatetime;

    public Date local_last_updatetime;

    public Date last_insert_time;

    @SerializedName("cateid")
    public String categoryId;

    public String name;

    public Date create_time;

    public int article_count;

    @SerializedName("description")
    public String channel_description;

    public String purchase_id;

    public String downloads_count;

    @SerializedName("channel_type")
    public int type;

    public int subscribe;

    public Date subscribe_time;

    public String thumbnail_url;

    public int buy;

    public int has_cache;

    public int unOpenArticleCount;

    public int sortOrder;

    public int visible;

    public String action;

    public int in_home_page;

    public String source_url;

    public int media_type;

    public int has_image;

    /**
     * Sorting with this puts lower sortOrder first.
     */
    public static final Comparator<MediaChannel> COMPARATOR = new Comparator<MediaChannel>() {
        @Override
        public int compare(MediaChannel o1, MediaChannel o2) {

            // Delegates to compareTo.
            return o1.compareTo(o2);
        }
    };

    public static enum MEDIA_TYPES {
        DEFAULT, RADIO
    }

    public interface ChannelsQuery {

        /**
         * There are 21 entries, at indices 0 to 20. The "in_home_page = 1 " and "subscribe = 1 "
         * entries are SQL expressions yielding 0 or 1, read through FEATURE_CHANNEL at 3 and
         * SUBSCRIBE at 8.
         */
        String[] PROJECTION = {BaseColumns._ID, "channel_id",
                "updatetime",
                "in_home_page = 1 ",
                "thumbnail_url", "name", "article_count", "downloads_count",
                "subscribe = 1 ", "has_cache", "subscribe_time",
                "type", "create_time", "buy", "channel_description",
                "local_updatetime", "last_insert_time", "action",
                "visible", "source_url",
                "media_type",
        };

        int _ID = 0;

        int CHANNEL_ID = 1;

        int CHANNEL_UPDATETIME = 2;

        int FEATURE_CHANNEL = 3;

        int THUMBNAIL_URL = 4;

        int NAME = 5;

        int ARTICLE_COUNT = 6;

        int DOWNLOADS_COUNT = 7;

        int SUBSCRIBE = 8;

        int HAS_CACHE = 9;

        int SUBSCRIBE_TIME = 10;

        int TYPE = 11;

        int CREATE_TIME = 12;

        int BUY = 13;

        int DESC = 14;

        int LOCAL_LAST_UPDATE_TIME = 15;

        int CHANNEL_LAST_INSERT_TIME = 16;

        int CHANNEL_ACTION = 17;

        int CHANNEL_VISIBLE = 18;

        int CHANNEL_SOURCEURL = 19;

        int CHANNEL_MEDIA_TYPE = 20;

    }

    public MediaChannel() {

    }

    /**
     * Sets only the id and update time, and every other field keeps its default of 0 or null.
     */
    public MediaChannel(String channel_id, Date updatetime) {
        this.channel_id = channel_id;
        this.updatetime = updatetime;
    }

    @Override
    public int compareTo(Object another) {
        // Default -1 covers null and other types; channels with equal sortOrder compare as 0.
        int compareTo = -1;

        if (this == another) {
            compareTo = 0;
        } else if (another != null) {
            if (another instanceof MediaChannel) {
                MediaChannel temp = (MediaChannel) another;
                // Only a strictly larger sortOrder gives 1. With this at 2 and the other at 5, the
                // result stays -1, while 5 against 2 gives 1.
                if (this.sortOrder > temp.sortOrder) {

                    compareTo = 1;
                } else if (this.sortOrder == temp.sortOrder) {
                    compareTo = 0;
                }
            }
        }
        return compareTo;
    }
}
