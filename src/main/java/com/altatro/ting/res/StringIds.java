/*
 * Holds nine consecutive int identifiers for string resources, each named after its own value.
 */
package com.altatro.ting.res;

/**
 * Integer resource identifier constants.
 */
public final class StringIds {
	/**
	 * Nothing derives a name from its value, so an edit to either must keep the two matching by
	 * hand.
	 */
	public static final int stringId2131689472 = 2131689472;
	public static final int stringId2131689473 = 2131689473;
	public static final int stringId2131689474 = 2131689474;
	public static final int stringId2131689475 = 2131689475;
	public static final int stringId2131689476 = 2131689476;
	public static final int stringId2131689477 = 2131689477;
	public static final int stringId2131689478 = 2131689478;
	public static final int stringId2131689479 = 2131689479;
	public static final int stringId2131689480 = 2131689480;
}
