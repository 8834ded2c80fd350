/*
 * Callbacks for the study list's second popup, which set the second button's label and reload the
 * list when an item is chosen.
 */
package com.altatro.ting.ui.fragment;

import com.altatro.dict.ui.widget.PopupCallback;

final class StudyListSecondSearchListener implements PopupCallback {
    final StudyListFragment fragment;

    StudyListSecondSearchListener(StudyListFragment studyListFragment) {
        this.fragment = studyListFragment;
    }

    /**
     * This popup has no extra action.
     */
    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onExtraViewClicked() {
    }

    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onItemChosen(String str) {
        this.fragment.secondButton.setText(str);
        // The list reloads after the label has been set.
        this.fragment.reloadList();
    }

    @Override // com.altatro.dict.ui.widget.PopupCallback
    public final void onItemFocused(String str) {
        // While an item is only focused, just the label changes and the list keeps its current
        // contents.
        this.fragment.secondButton.setText(str);
    }
}
