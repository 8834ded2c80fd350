/*
 * Holds four int menu identifiers; they are declared out of numeric order, which has no effect.
 */
package com.altatro.ting.res;

/**
 * Integer resource identifier constants.
 */
public final class MenuIds {
	public static final int menuId2131361792 = 2131361792;
	public static final int menuId2131361795 = 2131361795;
	public static final int menuId2131361794 = 2131361794;
	public static final int menuId2131361793 = 2131361793;
}
