/*
 * Declares ten int constants, 0x7f070000 through 0x7f070009 with none missing, each named by the
 * decimal digits of its value and listed out of order.
 */
package com.altatro.ting.res;

public final class IdRes {

    /**
     * Index 0: 0x7f070000 = 2131165184.
     */
    public static final int id2131165184 = 0x7f070000;

    public static final int id2131165186 = 0x7f070002;

    public static final int id2131165188 = 0x7f070004;

    public static final int id2131165189 = 0x7f070005;

    public static final int id2131165187 = 0x7f070003;

    public static final int id2131165185 = 0x7f070001;

    public static final int id2131165192 = 0x7f070008;

    public static final int id2131165193 = 0x7f070009;

    public static final int id2131165191 = 0x7f070007;

    public static final int id2131165190 = 0x7f070006;
}
