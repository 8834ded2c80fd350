/*
 * Names three constants for choosing a translation engine.
 */
package com.altatro.dict.util;

enum TranslationEngineType {
	GOOGLE, BING,BD
}
