package com.altatro.dict.util;

/**
 * Text tests used to pick a speech service.
 */
public final class NetworkTextUtil {
	/** True when the text starts with a CJK ideograph. */
	public static boolean isChineseText(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(0));
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
