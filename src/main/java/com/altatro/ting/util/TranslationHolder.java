/*
 * Mutable holder for a single TranslationResult, kept in a public field.
 */
package com.altatro.ting.util;

public class TranslationHolder {
	public TranslationResult result;
}
