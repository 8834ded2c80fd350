/*
 * Holds ten integer constants, dimen1 to dimen10, whose values fill one consecutive block,
 * although the numbers in the names do not follow value order.
 */
package com.altatro.ting;

public final class DimenRes {
    public static final int dimen1 = 2131165184;
    public static final int dimen10 = 2131165190;
    public static final int dimen2 = 2131165186;
    public static final int dimen3 = 2131165188;
    public static final int dimen4 = 2131165189;
    public static final int dimen5 = 2131165187;
    public static final int dimen6 = 2131165185;
    public static final int dimen7 = 2131165192;
    public static final int dimen8 = 2131165193;
    public static final int dimen9 = 2131165191;
}
