package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class AppStrings {
    public static final int cached_article_total = R.string.cached_article_total;
    public static final int cached_channel_article_count = R.string.cached_channel_article_count;
    public static final int channel_article_count = R.string.channel_article_count;
}
