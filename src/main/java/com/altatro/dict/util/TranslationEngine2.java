package com.altatro.dict.util;

/**
 * Names the engines a translation can come from.
 */
enum TranslationEngine2 {
	GOOGLE, BING,BD
}
