/*
 * Holds five int constants valued 0x7f040000 through 0x7f040004, each named by the decimal digits
 * of its own value.
 */
package com.altatro.ting.res;

/**
 * 资源map表
 */
public final class ArrayRes {

    public static final int arrayId2130968576 = 0x7f040000;

    public static final int arrayId2130968577 = 0x7f040001;

    public static final int arrayId2130968578 = 0x7f040002;

    public static final int arrayId2130968579 = 0x7f040003;

    public static final int arrayId2130968580 = 0x7f040004;
}
