package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class ViewIds {
    public static final int child_explain = R.id.child_explain;
    public static final int child_title = R.id.child_title;
}
