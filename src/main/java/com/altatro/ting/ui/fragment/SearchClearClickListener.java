/*
 * Empties the study list's search box when its clear button is tapped.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.dict.ui.widget.SearchEditText;

final class SearchClearClickListener implements View.OnClickListener {
    final StudyListFragment fragment;
    final SearchEditText searchText;

    SearchClearClickListener(StudyListFragment studyListFragment, SearchEditText searchEditText) {
        this.fragment = studyListFragment;
        this.searchText = searchEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passing null leaves the box with empty text.
        this.searchText.setText(null);
    }
}
