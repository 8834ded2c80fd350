/*
 * Gives each drawable the code reads a constant holding the same int as the R.drawable field of
 * that name, so other code can refer to it through this class.
 */
package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class AppDrawables {
    public static final int channel_bought = R.drawable.channel_bought;
    public static final int channel_not_bought = R.drawable.channel_not_bought;
    public static final int ic_badge_bought = R.drawable.ic_badge_bought;
    public static final int ic_badge_paid = R.drawable.ic_badge_paid;
    public static final int ic_category_error_1024 = R.drawable.ic_category_error_1024;
    public static final int ic_category_error_1025 = R.drawable.ic_category_error_1025;
}
