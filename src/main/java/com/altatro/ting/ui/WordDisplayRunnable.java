/*
 * Runs on the UI thread with a dictionary result and fills the reader's word panel: three text
 * views from the entity, plus the favourite button state. The result is shown only when its
 * soughtWord equals the text still selected in the activity, so a late answer for an earlier
 * selection is dropped.
 */
package com.altatro.ting.ui;

import android.text.TextUtils;
import android.view.View;

import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.io.model.WordEntity;

final class WordDisplayRunnable implements Runnable {

    final WordLookupCallback owner;
    final WordEntity entity;

    WordDisplayRunnable(WordLookupCallback owner, WordEntity entity) {
        this.owner = owner;
        this.entity = entity;

    }

    public final void run() {
        try {
            if (entity != null && !TextUtils.isEmpty(owner.activity.selectedText)) {
                if (!TextUtils.isEmpty(entity.soughtWord)
                        && owner.activity.selectedText.equals(entity.soughtWord)) {
                    owner.activity.wordLabel.setText(entity.wordExp);
                    owner.activity.statusText.setText(entity.phon);
                    owner.activity.translationText.setText(entity.displayWord());
                    // The phonetic line is hidden when the entity has no phonetic text.
                    owner.activity.statusText.setVisibility(
                            TextUtils.isEmpty(entity.phon) ? View.GONE : View.VISIBLE);
                    // When soughtWord has at least three spaces the favourite button always shows
                    // unselected; otherwise it shows the entity's isStudy flag.
                    if (MediaUtility.hasAtLeastThreeSpaces(entity.soughtWord)) {
                        owner.activity.favoriteButton.setSelected(false);
                    } else {
                        owner.activity.favoriteButton.setSelected(entity.isStudy);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
