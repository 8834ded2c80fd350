/*
 * Declares 17 int constants filling 0x7f0e0000 through 0x7f0e0010 without gaps or repeats, each
 * named by the decimal digits of its value, in an order that follows neither.
 */
package com.altatro.ting.res;

public final class StringRes {

    /**
     * Value = 0x7f0e0000 + index; here, index 8 gives 2131623936 + 8 = 2131623944.
     */
    public static final int stringId2131623944 = 0x7f0e0008;

    public static final int stringId2131623941 = 0x7f0e0005;

    public static final int stringId2131623940 = 0x7f0e0004;

    public static final int stringId2131623939 = 0x7f0e0003;

    public static final int stringId2131623937 = 0x7f0e0001;

    public static final int stringId2131623936 = 0x7f0e0000;

    public static final int stringId2131623938 = 0x7f0e0002;

    public static final int stringId2131623947 = 0x7f0e000b;

    public static final int stringId2131623948 = 0x7f0e000c;

    public static final int stringId2131623951 = 0x7f0e000f;

    public static final int stringId2131623950 = 0x7f0e000e;

    /**
     * This is the highest value: 0x7f0e0010 = 2131623936 + 16 = 2131623952.
     */
    public static final int stringId2131623952 = 0x7f0e0010;

    public static final int stringId2131623949 = 0x7f0e000d;

    public static final int stringId2131623942 = 0x7f0e0006;

    public static final int stringId2131623943 = 0x7f0e0007;

    public static final int stringId2131623945 = 0x7f0e0009;

    public static final int stringId2131623946 = 0x7f0e000a;
}
