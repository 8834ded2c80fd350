/*
 * Holds five integer constants, anim1 to anim5, whose values run consecutively in name order.
 */
package com.altatro.ting;

public final class AnimRes {
    public static final int anim1 = 2130968576;
    public static final int anim2 = 2130968577;
    public static final int anim3 = 2130968578;
    public static final int anim4 = 2130968579;
    public static final int anim5 = 2130968580;
}
