/*
 * Column names shared by the media sentence contract and the helper's table SQL.
 */
package com.altatro.ting.provider;

interface MediaSentenceColumns {
	/** 音频ID. */
	String MEDIA_ARTID = "media_artid";
	/** 音频字幕信息。 */
	String MEDIA_INFO = "media_info";
	/** 音频翻译状态. */
	String MEDIA_TRANSLATE_STATE = "media_translate_state";

}
