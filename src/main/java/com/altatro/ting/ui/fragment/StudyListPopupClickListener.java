/*
 * Shows the study list's order popup anchored to the tapped view, passing that view's width, so
 * the fragment's orderAdapter must exist before the first click.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class StudyListPopupClickListener implements View.OnClickListener {
    final StudyListFragment fragment;

    StudyListPopupClickListener(StudyListFragment studyListFragment) {
        this.fragment = studyListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.orderAdapter.showAnchored(view, view.getWidth());
    }
}
