package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class Strings {
    public static final int copy_library_stage_title = R.string.copy_library_stage_title;
    public static final int copy_library_title = R.string.copy_library_title;
    public static final int library_folder_name = R.string.library_folder_name;
}
