/*
 * Describes a channel category as parsed from JSON, together with the cursor layout used to read
 * categories back from local storage.
 */
package com.altatro.ting.io.model;

import android.provider.BaseColumns;

import java.util.Date;

public class ChannelCategory {

    public String id;

    public String name;

    public String description;

    public String img;

    public int order;

    public int state;

    public Date lastupdatetime;

    public Date lastOpenChannelsTime;

    public Date createtime;

    public String lang;

    public interface CategoryQuery {

        /**
         * Each index constant below is this array's position for its column. Reordering or
         * inserting columns means updating them all. For example, lastOpenChannelsTime is read
         * from category_last_open_time at index 10.
         */
        String[] PROJECTION = {BaseColumns._ID, "category_id", "lastupdatetime",
                "name", "description", "img", "category_order", "category_state",
                "createtime", "category_language", "category_last_open_time"

        };

        int _ID = 0;

        int CATEGORY_ID = 1;

        int LASTUPDATETIME = 2;

        int NAME = 3;

        int DESCRIPTION = 4;

        int IMG = 5;

        int ORDER = 6;

        int STATE = 7;

        int CREATETIME = 8;

        int CATEGORY_LANGUAGE = 9;

        int CATEGORY_LASTOPENCHANNELSTIME = 10;

    }
}
