/*
 * Receives the entry that TranslateTask built for a word, on whatever thread runs that task.
 */
package com.altatro.ting.util;

import com.altatro.ting.io.model.WordEntity;

public interface TranslateListener {
    void onWordResult(WordEntity word);
}
