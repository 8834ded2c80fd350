/*
 * Holds one translation request and its result: source, target, query, result and text strings,
 * stamped with the creation time in milliseconds.
 */
package com.altatro.dict.util;

public final class TranslationData
{
	final TranslationUtil owner;
	public String source;
	public String target;
	public String query;
	public String result;
	public String text;
	public long timestamp;

	public TranslationData(TranslationUtil util, String src, String dest,
			String query, String result)
	{
		owner = util;
		source = src;
		target = dest;
		this.query = query;
		this.result = result;
		timestamp = System.currentTimeMillis();
	}

	private String escapedText()
	{
		String original, quote, escaped;
		original = text;
		quote = "'";
		String quoteEscaped, current, newline;
		// Single quotes get a backslash before them and line breaks become backslash-n, so
		// multi-line text comes out on one line; text must not be null.
		quoteEscaped = original.replace(quote, "\\'");
		current = quoteEscaped;
		newline = "\n";

		escaped = current.replace(newline, "\\n");

		return escaped;
	}
}
