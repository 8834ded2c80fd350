/*
 * Gives each view id the code looks up a constant equal to the R.id field of the same name, so
 * view lookups elsewhere can go through these constants instead of R.id.
 */
package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class AppIds {
    public static final int badge = R.id.badge;
    public static final int cache_icon = R.id.cache_icon;
    public static final int cache_state = R.id.cache_state;
    public static final int category_image = R.id.category_image;
    public static final int create_time = R.id.create_time;
    public static final int description = R.id.description;
    public static final int description_flag = R.id.description_flag;
    public static final int downloads_count = R.id.downloads_count;
    public static final int info = R.id.info;
    public static final int name = R.id.name;
    public static final int thumbnail = R.id.thumbnail;
}
