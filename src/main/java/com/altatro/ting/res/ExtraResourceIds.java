/*
 * Declares one int constant, extraA, and nothing else.
 */
package com.altatro.ting.res;

public final class ExtraResourceIds {
	public final static int extraA = 0x7f050000;
}
