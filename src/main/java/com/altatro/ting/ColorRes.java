/*
 * Holds integer constants: seventeen colorN fields set to literal values, and five more that copy
 * the R.array field of the same name. Despite the class name, those last five are taken from
 * R.array, not from color literals.
 */
package com.altatro.ting;

public final class ColorRes {
    /**
     * The numbers in the colorN names do not follow value order: color6 holds the smallest value
     * and color12 the largest, so look entries up by name, never by position.
     */
    public static final int color1 = 2131623944;
    public static final int color10 = 2131623951;
    public static final int color11 = 2131623950;
    public static final int color12 = 2131623952;
    public static final int color13 = 2131623949;
    public static final int color14 = 2131623942;
    public static final int color15 = 2131623943;
    public static final int color16 = 2131623945;
    public static final int color17 = 2131623946;
    public static final int color2 = 2131623941;
    public static final int color3 = 2131623940;
    public static final int color4 = 2131623939;
    public static final int color5 = 2131623937;
    public static final int color6 = 2131623936;
    public static final int color7 = 2131623938;
    public static final int color8 = 2131623947;
    public static final int color9 = 2131623948;
    public static final int auto_clean_cache_options = R.array.auto_clean_cache_options;
    public static final int lrcModes = R.array.lrcModes;
    public static final int studyRepeatLevels = R.array.studyRepeatLevels;
    public static final int themeNames = R.array.themeNames;
    public static final int wordExpLevels = R.array.wordExpLevels;
}
