/*
 * Swaps the ListView that ListFragment builds for a pull-to-refresh view that a subclass supplies,
 * putting it at the same position in the same parent. The new view is made once in each
 * onCreateView and kept in a field; subclasses only have to create it.
 */
package com.altatro.ting.ui.view.refresh;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

abstract class PullToRefreshFragmentBase<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {
	private T pullToRefreshView; 
	
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The id of the list
        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        // Swap the default list for the pull-to-refresh view at the same position
        final ViewGroup viewGroup = (ViewGroup) listView.getParent();

        // The list's position among its siblings is kept so that the replacement lands in the same
        // slot, between the same neighbours.
        final int index = viewGroup.indexOfChild(listView);

        viewGroup.removeViewAt(index);

        
        pullToRefreshView = createPullToRefreshView();
        
        // The removed list's layout params are reused, so the new view takes the list's size and
        // placement rules in that parent.
        viewGroup.addView(pullToRefreshView, index, listView.getLayoutParams());

        return rootView;
    }

    /**
     * Called from onCreateView after the default list has been removed, so the activity is
     * attached and the result must be a fresh, unparented view.
     */
    protected abstract T createPullToRefreshView();
    
    private T getPullToRefreshView() {
        return pullToRefreshView;
    }

    
}
