/*
 * On click, looks up the reader's current selection with DictionaryPermissions.searchWord, passing
 * ResourceStrings.lookupTitle and the activity.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.dict.DictionaryPermissions;
import com.altatro.ting.ResourceStrings;

/**
 * 查单词的点击监听器。
 */
final class ReaderDictClickListener implements View.OnClickListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderDictClickListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        DictionaryPermissions.searchWord(activity.selectedText, ResourceStrings.lookupTitle,
                activity);
    }
}
