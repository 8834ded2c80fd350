/*
 * Builds sentence-vocabulary HTML from activity.lrcInfo.lrc and hands it to
 * ReaderShowTranslationRunnable on the UI thread; if the result is empty, the text given at
 * construction is used instead.
 */
package com.altatro.ting.ui;

import android.text.TextUtils;

import com.altatro.ting.data.MediaUtility;

final class ReaderTranslationRunnable implements Runnable {

    final ReaderActivity activity;

    final String text;

    ReaderTranslationRunnable(ReaderActivity activity, String text) {

        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {

        String text = MediaUtility.fillSentenceVocabulary(activity.lrcInfo.lrc);

        if (TextUtils.isEmpty(text)) {

            text = this.text;
        } else {

            // 反斜杠须先转义，再转义引号，才能安全放进 JavaScript 字符串
            text = text.replace("\\", "\\\\");
            // Newlines become <br /> because a raw newline would break the JavaScript string
            // literal.
            text = text.replace("\n", "<br />");
            // Single quotes are escaped because the page receives this inside a single-quoted
            // string: it's becomes it\'s.
            text = text.replace("'", "\\'");
            text = text.replace("\"", "\\\"");
        }

        activity.runOnUiThread(new ReaderShowTranslationRunnable(this, text));
    }
}
