package com.altatro.ting.ui;

import com.altatro.ting.io.model.WordEntity;
import com.altatro.ting.util.TranslateListener;

/**
 *
 *
 *         Word lookup listener.
 */
final class WordLookupCallback implements TranslateListener {
    final ReaderActivity activity;

    /**
     * Instantiates a new word lookup listener.
     */
    WordLookupCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * on word found.
     *
     * @param result the result
     */
    public void onWordResult(WordEntity result) {
        activity.runOnUiThread(new WordDisplayRunnable(this, result));
    }

}
