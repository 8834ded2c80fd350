/*
 * Holds six int constants for color resources, each named after its own value.
 */
package com.altatro.ting.res;

/**
 * Integer resource identifier constants.
 */
public final class ColorIds {
	/**
	 * These are compile-time constants, so callers inline them and must be recompiled if a value
	 * changes.
	 */
	public static final int colorId2131099648 = 2131099648;
	public static final int colorId2131099649 = 2131099649;
	public static final int colorId2131099650 = 2131099650;
	public static final int colorId2131099651 = 2131099651;
	public static final int colorId2131099652 = 2131099652;
	public static final int colorId2131099653 = 2131099653;
}
