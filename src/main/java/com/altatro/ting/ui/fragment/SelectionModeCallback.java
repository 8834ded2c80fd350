/*
 * Action-mode callback for multi-select in the article list, working with the static
 * ArticleListFragment.selectMode flag and fragment.selectedStates. Creating the mode inflates the
 * selection menu, shows the selection count and installs fragment.actionBarView. The delete item
 * calls deleteSelected, any other item leaves selection mode, and whenever selectMode ends up
 * false the adapter is reset.
 */
package com.altatro.ting.ui.fragment;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;

final class SelectionModeCallback implements ActionMode.Callback {
    final ArticleListFragment fragment;

    private SelectionModeCallback(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    SelectionModeCallback(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.fragment.getSherlockActivity().getSupportMenuInflater().inflate(ResourceIdsTertiary.selection_menu, menu);
        this.fragment.selectedCountView.setText("选中: " + this.fragment.selectedStates.size());
        mode.setCustomView(this.fragment.actionBarView);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode nothing changed, so the menu is not refreshed.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == ResourceIdsPrimary.action_delete) {
            this.fragment.deleteSelected();
        } else {
            this.fragment.selectedStates.clear();
            ArticleListFragment.selectMode = false;
            mode.finish();
        }
        if (!ArticleListFragment.selectMode) {
            this.fragment.resetAdapter();
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The guard lets a close by other means, such as back, reset the adapter once, and skips a
        // second reset when onActionItemClicked already cleared the flag.
        if (ArticleListFragment.selectMode) {
            ArticleListFragment.selectMode = false;
            this.fragment.resetAdapter();
        }
    }
}
