/*
 * Hides the soft keyboard of the study list whenever the list's scroll state changes.
 */
package com.altatro.ting.ui.fragment;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class HideKeyboardScrollListener implements AbsListView.OnScrollListener {
    final StudyListFragment fragment;

    HideKeyboardScrollListener(StudyListFragment studyListFragment) {
        this.fragment = studyListFragment;
    }

    /**
     * Position changes are ignored, and only state changes matter.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    /**
     * Fires on every state change, including the return to idle, and uses the list view's window
     * token so the keyboard of that window is closed.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        ((InputMethodManager) this.fragment.getSherlockActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.listView.getWindowToken(), 0);
    }
}
