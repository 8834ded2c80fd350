/*
 * Declares 69 int constants covering 0x7f080000 through 0x7f080044 without gaps or repeats, each
 * named by the decimal digits of its value, in an order unrelated to either. As compile-time
 * constants they are copied into every class that reads them, so changing one here requires those
 * classes to be recompiled. There are no methods or state; the class only supplies the values.
 */
package com.altatro.ting.res;

/**
 * Value = 0x7f080000 + index, with the index running from 0 to 68; for instance, 0x7f080032 =
 * 2131230720 + 50 = 2131230770.
 */
public final class LayoutRes {

    public static final int layoutId2131230770 = 0x7f080032;
    public static final int layoutId2131230764 = 0x7f08002c;
    public static final int layoutId2131230751 = 0x7f08001f;
    public static final int layoutId2131230739 = 0x7f080013;
    public static final int layoutId2131230741 = 0x7f080015;
    public static final int layoutId2131230743 = 0x7f080017;
    public static final int layoutId2131230740 = 0x7f080014;
    public static final int layoutId2131230742 = 0x7f080016;
    public static final int layoutId2131230754 = 0x7f080022;
    public static final int layoutId2131230755 = 0x7f080023;
    public static final int layoutId2131230760 = 0x7f080028;
    public static final int layoutId2131230782 = 0x7f08003e;
    public static final int layoutId2131230780 = 0x7f08003c;
    public static final int layoutId2131230781 = 0x7f08003d;
    public static final int layoutId2131230752 = 0x7f080020;
    /**
     * Indices 0x09 through 0x11 are declared here, with 0x0e moved to the end of the block.
     */
    public static final int layoutId2131230729 = 0x7f080009;
    public static final int layoutId2131230730 = 0x7f08000a;
    public static final int layoutId2131230731 = 0x7f08000b;
    public static final int layoutId2131230732 = 0x7f08000c;
    public static final int layoutId2131230733 = 0x7f08000d;
    public static final int layoutId2131230735 = 0x7f08000f;
    public static final int layoutId2131230736 = 0x7f080010;
    public static final int layoutId2131230737 = 0x7f080011;
    public static final int layoutId2131230734 = 0x7f08000e;
    public static final int layoutId2131230747 = 0x7f08001b;
    public static final int layoutId2131230775 = 0x7f080037;
    /**
     * This is the lowest value, index 0: 0x7f080000 = 2131230720.
     */
    public static final int layoutId2131230720 = 0x7f080000;
    public static final int layoutId2131230748 = 0x7f08001c;
    public static final int layoutId2131230744 = 0x7f080018;
    public static final int layoutId2131230761 = 0x7f080029;
    public static final int layoutId2131230738 = 0x7f080012;
    public static final int layoutId2131230758 = 0x7f080026;
    public static final int layoutId2131230757 = 0x7f080025;
    public static final int layoutId2131230756 = 0x7f080024;
    public static final int layoutId2131230759 = 0x7f080027;
    /**
     * Indices 0x3f and 0x40 sit together here, far from 0x3e, which is declared near the top.
     */
    public static final int layoutId2131230783 = 0x7f08003f;
    public static final int layoutId2131230784 = 0x7f080040;
    public static final int layoutId2131230749 = 0x7f08001d;
    public static final int layoutId2131230774 = 0x7f080036;
    public static final int layoutId2131230777 = 0x7f080039;
    public static final int layoutId2131230773 = 0x7f080035;
    public static final int layoutId2131230753 = 0x7f080021;
    public static final int layoutId2131230762 = 0x7f08002a;
    public static final int layoutId2131230750 = 0x7f08001e;
    /**
     * Indices 1 through 8 sit together here in the order 1, 4, 5, 2, 3, 6, 7, 8.
     */
    public static final int layoutId2131230721 = 0x7f080001;
    public static final int layoutId2131230724 = 0x7f080004;
    public static final int layoutId2131230725 = 0x7f080005;
    public static final int layoutId2131230722 = 0x7f080002;
    public static final int layoutId2131230723 = 0x7f080003;
    public static final int layoutId2131230726 = 0x7f080006;
    public static final int layoutId2131230727 = 0x7f080007;
    public static final int layoutId2131230728 = 0x7f080008;
    /**
     * The top four indices, 0x41 to 0x44, appear in ascending order. The last, 0x7f080044 =
     * 2131230720 + 68 = 2131230788, is the highest value.
     */
    public static final int layoutId2131230785 = 0x7f080041;
    public static final int layoutId2131230786 = 0x7f080042;
    public static final int layoutId2131230787 = 0x7f080043;
    public static final int layoutId2131230788 = 0x7f080044;
    public static final int layoutId2131230745 = 0x7f080019;
    public static final int layoutId2131230763 = 0x7f08002b;
    public static final int layoutId2131230746 = 0x7f08001a;
    public static final int layoutId2131230778 = 0x7f08003a;
    public static final int layoutId2131230779 = 0x7f08003b;
    public static final int layoutId2131230765 = 0x7f08002d;
    public static final int layoutId2131230766 = 0x7f08002e;
    public static final int layoutId2131230768 = 0x7f080030;
    public static final int layoutId2131230769 = 0x7f080031;
    public static final int layoutId2131230771 = 0x7f080033;
    public static final int layoutId2131230772 = 0x7f080034;
    public static final int layoutId2131230776 = 0x7f080038;
    /**
     * This is the closing entry, index 0x2f. With it, each index from 0 to 68 occurs exactly once
     * across the 69 fields.
     */
    public static final int layoutId2131230767 = 0x7f08002f;
}
