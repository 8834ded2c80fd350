/*
 * A TranslationUtil subclass that NativeDicLib.StartTranslate creates for a single request; its
 * finishTranslate runs on that request's worker thread, not the UI thread.
 */
package com.altatro.dict;

import com.altatro.dict.util.TranslationData;
import com.altatro.dict.util.TranslationUtil;
import com.altatro.ting.util.CompletionListener;

class NativeDicTranslator extends TranslationUtil {
    final NativeDicLib dicLib;

    NativeDicTranslator(NativeDicLib outer) {
        dicLib = outer;
    }

    @Override
    public void finishTranslate(TranslationData data) {
        CompletionListener listener = NativeDicLib.callback;
        String text = data.text;
    }
}
