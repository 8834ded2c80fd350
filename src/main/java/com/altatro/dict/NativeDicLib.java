/*
 * Each StartTranslate call builds its own translator and request data. It runs the blocking
 * TranslationUtil.getTranslation on a new thread and hands the filled data to that translator's
 * finishTranslate on the same worker thread.
 */
package com.altatro.dict;

import com.altatro.dict.util.TranslationData;
import com.altatro.dict.util.TranslationUtil;
import com.altatro.ting.util.CompletionListener;

/**
 * Online translation for the dictionary side, run off the calling thread; NativeDicTranslator takes the
 * result.
 */
public final class NativeDicLib {
	static CompletionListener callback;
	final NativeServiceListener listener;

	public NativeDicLib(NativeServiceListener listener) {
		this.listener = listener;
	}

	public void StartTranslate(String client, String lang, final String text, String text2) {
		final NativeDicTranslator translator = new NativeDicTranslator(this);
		final TranslationData data = new TranslationData(translator, client, lang, text, text2);
		new Thread() {
			@Override
			public void run() {
				translator.finishTranslate(TranslationUtil.getTranslation(data));
			}
		}.start();
	}
}
