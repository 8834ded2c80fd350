/*
 * Drives the contextual action bar shown while articles are being selected in the list fragment.
 * When the mode is created it inflates the menu, shows the current selection count and installs
 * the fragment's own bar view. The delete item resets a static confirmation flag, closes the bar
 * and starts a deletion task. Any other item leaves delete mode, empties the selection and rebinds
 * the list adapter. onDestroyActionMode rebinds as well, but only while the static delete-mode
 * flag is still set.
 */
package com.altatro.ting.ui.fragment;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;

final class ArticleActionModeCallback implements ActionMode.Callback {
    final ArticleListFragment fragment;

    ArticleActionModeCallback(ArticleListFragment articleList) {
        this.fragment = articleList;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = fragment.getSherlockActivity().getSupportMenuInflater();
        inflater.inflate(ResourceIdsTertiary.articleActionMode, menu);
        // The count is read once, when the mode is created, from the fragment's selection set.
        fragment.selectedCountView.setText("选中: " + fragment.selectedStates.size());
        mode.setCustomView(fragment.actionBarView);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode,
            Menu menu) {
        return false; // Return false if nothing is done
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode,
            MenuItem item) {
        if (item.getItemId() == ResourceIdsPrimary.actionDelete) {
            // deleteConfirmed is static on ArticleListFragment, so this reset is seen by every
            // instance and by the task started below.
            ArticleListFragment.deleteConfirmed = false;
            mode.finish(); // Action picked, so close the CAB
            // The task gets the fragment, a byte 0 and a single Integer 1 as its execute argument.
            new DeleteArticlesTask(fragment, (byte) 0).execute(new Integer[] {
                Integer.valueOf(1)
            });
        } else {
            // The flag is cleared before finish so that onDestroyActionMode, reached when the mode
            // ends, skips its own rebind.
            ArticleListFragment.deleteMode = false;
            fragment.selectedStates.clear();
            mode.finish(); // Action picked, so close the CAB
            try {
                // Detaching and reattaching the adapter makes the list rebuild every row view, not
                // just refresh data. Any failure is only printed.
                fragment.listView.setAdapter(null);
                fragment.listView.setAdapter(fragment.articleAdapter);
                fragment.articleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The flag is static and shared, so this runs only when delete mode is still on, for
        // example after the delete item, which leaves it set.
        if (ArticleListFragment.deleteMode) {
            ArticleListFragment.deleteMode = false;
            try {
                fragment.listView.setAdapter(null);
                fragment.listView.setAdapter(fragment.articleAdapter);
                fragment.articleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
