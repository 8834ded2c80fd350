package com.altatro.dict;

import com.altatro.dict.util.TranslationData;
import com.altatro.dict.util.TranslationUtil;
import com.altatro.ting.util.CompletionListener;

class NativeDicLib$1 extends TranslationUtil {
    final NativeDicLib this$0;

    NativeDicLib$1(NativeDicLib outer) {
        this$0 = outer;
    }

    @Override
    public void finishTranslate(TranslationData data) {
        CompletionListener listener = NativeDicLib.callback;
        String text = data.text;
    }
}
