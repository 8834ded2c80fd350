package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class Layouts {
    public static final int customize_list_child = R.layout.customize_list_child;
    public static final int customize_list_group = R.layout.customize_list_group;
}
