/*
 * Callbacks for the study list's first popup. Choosing an item sets the first button's label and
 * reloads the list, focusing an item only updates the label, and the extra view opens the category
 * list.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;

import com.altatro.dict.ui.widget.PopupCallback;
import com.altatro.ting.ui.StudyCategoryListActivity;

final class StudyListSearchListener implements PopupCallback {
    final StudyListFragment fragment;

    StudyListSearchListener(StudyListFragment studyListFragment) {
        this.fragment = studyListFragment;
    }

    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onExtraViewClicked() {
        // Opens StudyCategoryListActivity with the "isMng" extra set to "mng".
        this.fragment.startActivity(new Intent(this.fragment.getSherlockActivity(), StudyCategoryListActivity.class).putExtra("isMng", "mng"));
    }

    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onItemChosen(String str) {
        this.fragment.firstButton.setText(str);
        this.fragment.reloadList();
    }

    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onItemFocused(String str) {
        // Preview only, so the list does not reload until an item is chosen.
        this.fragment.firstButton.setText(str);
    }
}
