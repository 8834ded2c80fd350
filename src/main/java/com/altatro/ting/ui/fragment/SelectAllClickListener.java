/*
 * Ends any action mode and starts a DeleteArticlesTask with one Integer argument: 1 when
 * selectedStates holds as many entries as there are articles, otherwise 0.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final ArticleListFragment listFragment;

    SelectAllClickListener(ArticleListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = 1;
        if (this.listFragment.actionMode != null) {
            this.listFragment.actionMode.finish();
        }
        DeleteArticlesTask deleteArticlesTask = new DeleteArticlesTask(this.listFragment, (byte) 0);
        Integer[] numArr = new Integer[1];
        if (this.listFragment.selectedStates.size() != this.listFragment.articles.size()) {
            i = 0;
        }
        numArr[0] = Integer.valueOf(i);
        deleteArticlesTask.execute(numArr);
    }
}
