/*
 * Resolves a word into a WordEntity for a listener. It first tries the local dictionary through
 * SpeechPlayer.getExplain, which fills a DBIndex, and reads the word's study rating. If no
 * explanation comes back, it asks TranslationUtil for an online translation with the given engine
 * instead. Both branches hand the entity to the listener.
 */
package com.altatro.ting.util;

import android.text.TextUtils;

import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DBIndex;
import com.altatro.dict.SpeechPlayer;
import com.altatro.dict.util.JniApi;
import com.altatro.dict.util.TranslationData;
import com.altatro.dict.util.TranslationUtil;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.model.WordEntity;

final class TranslateTask implements Runnable {
    final TranslationEngine engine;
    final String word;
    final TranslateListener callback;

    TranslateTask(TranslationEngine engine, String word, TranslateListener callback) {
        this.engine = engine;
        this.word = word;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DBIndex index = new DBIndex();
            String explain = "";
            boolean isStudy = false;
            WordEntity wordentity = new WordEntity();

            // A lookup failure is only logged: explain stays empty, so the online path runs, and
            // isStudy stays false.
            try {
                explain = SpeechPlayer.getExplain(word, index);
                CustomizeListItem item = CustomizeManager.getInstance().getStudyRating(index);
                // Any rating above zero counts as studied.
                isStudy = item != null && item.rating > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(explain)) {
                wordentity.soughtWord = this.word;
                wordentity.idx = index;
                wordentity.wordExp = explain;
                wordentity.isStudy = isStudy;
                wordentity.phon = index.description;
                callback.onWordResult(wordentity);
            } else {
                // not in the local dictionary: fall back to online translation
                String notFound = JniApi.appcontext.getString(ResourceIds.wordNotFound);
                // Built with the localized not-found message, the language tag zh-CN and the word
                // in two positions.
                TranslationData d = new TranslationData(engine, notFound, "zh-CN", word,
                        word);
                try {
                    TranslationUtil.getTranslation(d);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    wordentity.soughtWord = word;
                    wordentity.wordExp = d.text;
                    wordentity.isStudy = isStudy;
                    callback.onWordResult(wordentity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
