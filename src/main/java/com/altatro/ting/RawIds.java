package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class RawIds {
    public static final int frsegment_bin = R.raw.frsegment_bin;
    public static final int main_db = R.raw.main_db;
    public static final int res_html = R.raw.res_html;
    public static final int secondary_db = R.raw.secondary_db;
    public static final int utf8_bin = R.raw.utf8_bin;
}
