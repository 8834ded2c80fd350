/*
 * Declares 64 int constants whose values fill 0x7f090000 through 0x7f09003f with no gap or repeat,
 * each named by the decimal form of its value. The fields are compile-time constants that javac
 * inlines into the classes that read them, so an edited value reaches those classes only after
 * they are recompiled. The declaration order follows neither the names nor the values.
 */
package com.altatro.ting.res;

/**
 * Each value is 0x7f090000 + index, with the index running from 0 to 63; for example, 0x7f090014 =
 * 2131296256 + 20 = 2131296276.
 */
public final class DrawableRes {

    public static final int drawableId2131296276 = 0x7f090014;
    public static final int drawableId2131296277 = 0x7f090015;
    public static final int drawableId2131296275 = 0x7f090013;
    public static final int drawableId2131296312 = 0x7f090038;
    public static final int drawableId2131296286 = 0x7f09001e;
    public static final int drawableId2131296289 = 0x7f090021;
    public static final int drawableId2131296291 = 0x7f090023;
    public static final int drawableId2131296311 = 0x7f090037;
    public static final int drawableId2131296317 = 0x7f09003d;
    public static final int drawableId2131296287 = 0x7f09001f;
    public static final int drawableId2131296288 = 0x7f090020;
    public static final int drawableId2131296310 = 0x7f090036;
    /**
     * This is the highest value: 0x7f09003f = 2131296256 + 63 = 2131296319.
     */
    public static final int drawableId2131296319 = 0x7f09003f;
    public static final int drawableId2131296285 = 0x7f09001d;
    public static final int drawableId2131296309 = 0x7f090035;
    public static final int drawableId2131296290 = 0x7f090022;
    public static final int drawableId2131296314 = 0x7f09003a;
    public static final int drawableId2131296273 = 0x7f090011;
    public static final int drawableId2131296274 = 0x7f090012;
    public static final int drawableId2131296301 = 0x7f09002d;
    public static final int drawableId2131296300 = 0x7f09002c;
    public static final int drawableId2131296305 = 0x7f090031;
    public static final int drawableId2131296307 = 0x7f090033;
    public static final int drawableId2131296306 = 0x7f090032;
    public static final int drawableId2131296303 = 0x7f09002f;
    public static final int drawableId2131296304 = 0x7f090030;
    /**
     * Index 1 is declared here, apart from the other low indices, 0x00 and 0x02 through 0x10,
     * which are grouped further down.
     */
    public static final int drawableId2131296257 = 0x7f090001;
    public static final int drawableId2131296282 = 0x7f09001a;
    /**
     * Indices 0x27 to 0x2b form this block of five, in the order 0x2b, 0x29, 0x28, 0x27, 0x2a.
     */
    public static final int drawableId2131296299 = 0x7f09002b;
    public static final int drawableId2131296297 = 0x7f090029;
    public static final int drawableId2131296296 = 0x7f090028;
    public static final int drawableId2131296295 = 0x7f090027;
    public static final int drawableId2131296298 = 0x7f09002a;
    public static final int drawableId2131296284 = 0x7f09001c;
    public static final int drawableId2131296283 = 0x7f09001b;
    public static final int drawableId2131296302 = 0x7f09002e;
    public static final int drawableId2131296281 = 0x7f090019;
    public static final int drawableId2131296280 = 0x7f090018;
    public static final int drawableId2131296308 = 0x7f090034;
    /**
     * This block holds index 0 and indices 2 through 0x10. Source order does not track value, and
     * reflection returns fields in no guaranteed order, so nothing may rely on position.
     */
    public static final int drawableId2131296258 = 0x7f090002;
    public static final int drawableId2131296262 = 0x7f090006;
    public static final int drawableId2131296260 = 0x7f090004;
    public static final int drawableId2131296261 = 0x7f090005;
    public static final int drawableId2131296259 = 0x7f090003;
    public static final int drawableId2131296263 = 0x7f090007;
    public static final int drawableId2131296264 = 0x7f090008;
    /**
     * This is the lowest value, index 0: 0x7f090000 is 2131296256, the base for every name in this
     * class.
     */
    public static final int drawableId2131296256 = 0x7f090000;
    public static final int drawableId2131296265 = 0x7f090009;
    public static final int drawableId2131296266 = 0x7f09000a;
    public static final int drawableId2131296269 = 0x7f09000d;
    public static final int drawableId2131296267 = 0x7f09000b;
    public static final int drawableId2131296268 = 0x7f09000c;
    public static final int drawableId2131296271 = 0x7f09000f;
    public static final int drawableId2131296270 = 0x7f09000e;
    public static final int drawableId2131296272 = 0x7f090010;
    public static final int drawableId2131296292 = 0x7f090024;
    public static final int drawableId2131296294 = 0x7f090026;
    public static final int drawableId2131296293 = 0x7f090025;
    public static final int drawableId2131296316 = 0x7f09003c;
    public static final int drawableId2131296318 = 0x7f09003e;
    public static final int drawableId2131296315 = 0x7f09003b;
    public static final int drawableId2131296278 = 0x7f090016;
    public static final int drawableId2131296279 = 0x7f090017;
    /**
     * The list closes with index 0x39. Across the 64 fields, each index from 0 to 63 occurs
     * exactly once.
     */
    public static final int drawableId2131296313 = 0x7f090039;
}
