/*
 * Plain data for one piece of a translation: source text, its translation and its pronunciation.
 */
package com.altatro.ting.util;

public final class TranslationPart {
	public String text;

	public String translation;

	public String pronunciation;
}
