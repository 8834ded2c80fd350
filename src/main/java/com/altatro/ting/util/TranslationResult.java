package com.altatro.ting.util;

/**
 * Plain data for a translation reply: an array of parts plus language, name and message strings.
 */
public final class TranslationResult {
	public TranslationPart items[];

	public String language;

	public String name;

	public String message;
}
