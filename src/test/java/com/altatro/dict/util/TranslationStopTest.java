package com.altatro.dict.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;

/** A new word's look-up stops the one before it: the stop aborts the request under way when it was asked, not the new word's. */
public class TranslationStopTest {
    @Test
    public void aStopAbortsTheEarlierRequestAndNotTheNextOne() throws Exception {
        HttpGet earlier = new HttpGet("http://translate.example/earlier");
        TranslationUtil.httpRequest = earlier;
        new TranslationUtil() {
            public void finishTranslate(TranslationData data) {
            }
        }.stopAllHttpConnect();
        HttpGet next = new HttpGet("http://translate.example/next");
        TranslationUtil.httpRequest = next; // the next word's request, begun before the stopper's thread runs
        for (int i = 0; i < 250 && !earlier.isAborted(); i++) {
            Thread.sleep(20);
        }
        assertTrue(earlier.isAborted());
        assertFalse(next.isAborted());
        TranslationUtil.httpRequest = null;
    }
}
