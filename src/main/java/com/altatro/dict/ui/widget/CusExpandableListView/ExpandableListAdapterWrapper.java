/*
 * Passes every adapter call straight through to the wrapped BaseExpandableListAdapter and records
 * whether each group is expanded, so isGroupExpanded can answer without asking the list view. The
 * expanded state is written from three places: getGroupView, onGroupExpanded and onGroupCollapsed.
 * Each write overwrites the value at that group position. getGroupView also resets a recycled
 * group view before delegating, making it visible again when it carries a Boolean true tag under
 * the ResourceIdsPrimary.cg key. Observers are registered on the wrapped adapter itself, so change
 * notifications fired by either object reach the same observers.
 */
package com.altatro.dict.ui.widget.CusExpandableListView;

import android.annotation.TargetApi;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.altatro.ting.ResourceIdsPrimary;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

/**
 * 封装了{@link BaseExpandableListAdapter}的Adapter，并记录各分组的展开状态。
 */
public final class ExpandableListAdapterWrapper extends WrapperExpandableListAdapter {
	/**
	 * Kept alongside the reference given to super so that each override calls the wrapped adapter
	 * directly.
	 */
	private final BaseExpandableListAdapter wrappedAdapter;

	/**
	 * Keyed by group position, not group id. Entries are only added or overwritten, never removed,
	 * so after the data changes a position keeps its old state until it is drawn, expanded or
	 * collapsed again.
	 */
	private final SparseBooleanArray groupExpandedStates = new SparseBooleanArray();

	/**
	 * Create a Wrapper
	 * 
	 * @param adapter
	 *            BaseExpandableListAdapter to be wrapped
	 */
	public ExpandableListAdapterWrapper(BaseExpandableListAdapter adapter) {
		super(adapter);
		this.wrappedAdapter = adapter;
	}

	/**
	 * Get an adapter wrapped this class
	 * 
	 * @return wrapped adapter
	 */
	private BaseExpandableListAdapter getAdapter() {
		return wrappedAdapter;
	}

	/**
	 * Observers are attached to the wrapped adapter, so a notifyDataSetChanged on the wrapped
	 * adapter alone still reaches every list using this wrapper.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public final void notifyDataSetInvalidated() {
		wrappedAdapter.notifyDataSetInvalidated();
	}

	@Override
	public final void notifyDataSetChanged() {
		wrappedAdapter.notifyDataSetChanged();
	}

	@Override
	public final int getGroupCount() {
		return wrappedAdapter.getGroupCount();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return wrappedAdapter.getChildrenCount(groupPosition);
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return wrappedAdapter.getGroup(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return wrappedAdapter.getChild(groupPosition, childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return wrappedAdapter.getGroupId(groupPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return wrappedAdapter.getChildId(groupPosition, childPosition);
	}

	@Override
	public final boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A Boolean true tag makes the recycled view visible again. The tag is cleared in every
		// case, even when it is false or not a Boolean, so the flag cannot follow the view to
		// another group.
		if (null != convertView) { // コンバートビューの表示情報をリセット
			Object visiblity = convertView.getTag(ResourceIdsPrimary.cg);
			if (visiblity instanceof Boolean && (Boolean) visiblity)
				convertView.setVisibility(View.VISIBLE);
			convertView.setTag(ResourceIdsPrimary.cg, null);
		}
		// Recorded on every draw, so the stored state follows the isExpanded value the list passes
		// in, even for groups whose expand or collapse callbacks never ran through this wrapper.
		groupExpandedStates.put(groupPosition, isExpanded);
		return wrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return wrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return wrappedAdapter.isChildSelectable(groupPosition, childPosition);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return wrappedAdapter.areAllItemsEnabled();
	}

	@Override
	public final boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	@Override
	public final void onGroupExpanded(int groupPosition) {
		// The state is stored before the wrapped adapter is told, so isGroupExpanded already
		// returns true inside its callback.
		groupExpandedStates.put(groupPosition, true);
		wrappedAdapter.onGroupExpanded(groupPosition);
	}

	@Override
	public final void onGroupCollapsed(int groupPosition) {
		groupExpandedStates.put(groupPosition, false);
		wrappedAdapter.onGroupCollapsed(groupPosition);
	}

	@Override
    public final long getCombinedGroupId(long groupId) {
        return wrappedAdapter.getCombinedGroupId(groupId);
    }

    @Override
    public final long getCombinedChildId(long groupId, long childId) {
        return wrappedAdapter.getCombinedChildId(groupId, childId);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final int getGroupType(int groupPosition) {
        return wrappedAdapter.getGroupType(groupPosition);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final int getGroupTypeCount() {
        return wrappedAdapter.getGroupTypeCount();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final int getChildType(int groupPosition, int childPosition) {
        return  wrappedAdapter.getChildType(groupPosition, childPosition);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final int getChildTypeCount() {
        return wrappedAdapter.getChildTypeCount();
    }

	/**
	 * Returns false for any position never recorded, because SparseBooleanArray.get returns false
	 * for a missing key. For example, a fresh wrapper answers false for group 3 until that group
	 * is drawn or expanded.
	 */
	public final boolean isGroupExpanded(int groupPosition) {
		Boolean value = groupExpandedStates.get(groupPosition);
		return value != null ? value : false;
	}
}
