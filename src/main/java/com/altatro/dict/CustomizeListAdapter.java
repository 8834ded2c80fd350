/*
 * Backs an expandable list with the sections CustomizeManager holds, reading group count, group
 * names, child counts and child items through JniApi calls on CustomizeManager.getSections(). The
 * constructor loads sections from the saved list and order preferences; reload saves any explicit
 * choice, reloads sections with an optional text filter and refreshes the view. Each group view
 * records its expanded state in groupChecked, and reload starts that map afresh.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.Layouts;
import com.altatro.ting.ViewIds;
import com.altatro.ting.util.NetworkUtil;

import java.util.HashMap;

public final class CustomizeListAdapter extends BaseExpandableListAdapter {

	private Activity	activity;

	/**
	 * Group position to whether that group was expanded when it was last drawn; filled only by
	 * getGroupView.
	 */
	public HashMap<Integer, Boolean>	groupChecked	= new HashMap<Integer, Boolean>();

	public CustomizeListAdapter(Activity context) {
		this.activity = context;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(JniApi.appcontext);
		// With nothing saved, the list type defaults to 0 and the order type to 2 here.
		final int listType = settings.getInt("PREF_CustomizeListType", 0);
		final int orderType = settings.getInt("PREF_CustomizeOrderType", 2);
		LocalStorage localStorage = LocalStorage.sharedInstance();
		// When storage is unavailable, the constructor loads no sections.
		if (localStorage.storageAvailable()) {
			CustomizeManager.loadSections(orderType, listType, false, "", -1);
		}
	}

	public void reload(int listType, int orderType, long uid, String text) {
		groupChecked = new HashMap<Integer, Boolean>();

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(JniApi.appcontext);
		final SharedPreferences.Editor settings = setting.edit();
		// A value of -1 keeps the saved setting (list type defaults to 1, order type to 0), while
		// any other value is saved first; for example, reload(-1, 3, uid, "") reads the saved list
		// type and stores order type 3.
		if (listType == -1) {
			listType = setting.getInt("PREF_CustomizeListType", 1);
		} else {
			settings.putInt("PREF_CustomizeListType", listType);
			settings.commit();
		}
		if (orderType == -1) {
			orderType = setting.getInt("PREF_CustomizeOrderType", 0);
		} else {
			settings.putInt("PREF_CustomizeOrderType", orderType);
			settings.commit();
		}
		// A load failure is only printed, so notifyDataSetChanged still runs against whatever
		// sections CustomizeManager then holds.
		try {
			 CustomizeManager.getInstance();
			 // The filter flag is true only for non-empty text; both null and "" give false.
			 CustomizeManager.loadSections(orderType, listType, !TextUtils.isEmpty(text), text, uid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions (getGroupId and getChildId), so they are not stable across
		// reloads.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A recycled row is reused as is, and only its two text views are reset below.
			row = activity.getLayoutInflater().inflate(Layouts.customize_list_child, null);
		}
		// getChild builds a new item through JniApi on every call, so each bind costs one native
		// lookup.
		CustomizeListItem item = (CustomizeListItem) getChild(groupPosition, childPosition);
		TextView tv = (TextView) row.findViewById(ViewIds.child_title);
		TextView tv2 = (TextView) row.findViewById(ViewIds.child_explain);
		tv2.setText(SpeechPlayer.getExplain(item.idx.word, item.idx));
		tv.setText(item.idx.getTitle());
		return row;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return JniApi.CusSectionsListCountAtPos(CustomizeManager.getSections(), groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return JniApi.CusSectionsNameAtPos(CustomizeManager.getSections(), groupPosition);
	}

	@Override
	public int getGroupCount() {
		return JniApi.CusSectionsSize(CustomizeManager.getSections());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(Layouts.customize_list_group, null);
		}
		((CheckedTextView) row).setPadding(NetworkUtil.getIndentPadding(activity), 20, 20, 20);
		((CheckedTextView) row).setText(getGroup(groupPosition).toString());
		((CheckedTextView) row).setChecked(isExpanded);
		groupChecked.put(groupPosition, isExpanded);
		return row;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		CustomizeListItem item = new CustomizeListItem();
		// The new item is passed to JniApi and returned unchanged by this code, so it carries
		// whatever that call sets on it.
		JniApi.CusSectionsListObjectAtPos(CustomizeManager.getSections(), groupPosition, childPosition, item, JniApi.ptr_DicLib(), JniApi.ptr_cg());
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
}
