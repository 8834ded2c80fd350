/*
 * Holds a looked-up word with its optional index entry, explanation, phonetic text and study flag.
 * displayWord picks which spelling to show.
 */
package com.altatro.ting.io.model;

import com.altatro.dict.DBIndex;

public class WordEntity {

    public String soughtWord;

    public DBIndex idx;

    public String wordExp;

    public String phon;

    public boolean isStudy;

    public String displayWord() {
        // Shows idx.word when idx exists and its word is non-empty, otherwise the word as
        // searched.
        return (idx != null && idx.word.length() > 0) ? idx.word : soughtWord;
    }
}
