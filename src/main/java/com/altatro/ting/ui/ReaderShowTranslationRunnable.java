/*
 * Runs on the UI thread after ReaderTranslationRunnable and passes its HTML to the page's
 * CIKUReader.showtrans call, unless the activity is finishing.
 */
package com.altatro.ting.ui;

final class ReaderShowTranslationRunnable implements Runnable {

    final ReaderTranslationRunnable translationRunnable;

    final String html;

    ReaderShowTranslationRunnable(ReaderTranslationRunnable translationRunnable,
            String text) {

        this.translationRunnable = translationRunnable;
        this.html = text;
    }

    @Override
    public final void run() {

        if (translationRunnable.activity.isFinishing() == false) {

            // html is placed inside a single-quoted JavaScript string, which is why
            // ReaderTranslationRunnable escapes quotes and backslashes.
            translationRunnable.activity.webView.loadUrl(
                    "javascript:CIKUReader.showtrans('" +
                            this.html + "',{'index':\"vocabulary\"});");
        }
    }
}
