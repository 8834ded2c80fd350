/*
 * Shows the study list's type popup anchored to the tapped view, passing that view's width, so the
 * fragment's typeAdapter must exist before the first click.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class StudyListSecondPopupClickListener implements View.OnClickListener {
    final StudyListFragment fragment;

    StudyListSecondPopupClickListener(StudyListFragment studyListFragment) {
        this.fragment = studyListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.typeAdapter.showAnchored(view, view.getWidth());
    }
}
