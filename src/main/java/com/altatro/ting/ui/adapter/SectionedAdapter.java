/*
 * Flattens sections from a SectionProvider into one list, where each section is one header row
 * followed by its items. getPosition maps a flat index back to a section and item, and getView and
 * the click listener both rely on that mapping.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public final class SectionedAdapter extends BaseAdapter {
	public SectionProvider sectionProvider;
	public AdapterView.OnItemClickListener clickListener = new SectionItemClickListener(
			this);

	public SectionedAdapter() {
	}

	public SectionedAdapter(SectionProvider sectionProvider) {
		this.sectionProvider = sectionProvider;
	}

	public final int getCount() {
		int itemCount = 0;
		int sectionCount = this.sectionProvider.getSectionCount();

		for (int i = 0; i < sectionCount; ++i) {
			int itemCountInSection = this.sectionProvider.getItemCount(i);
			// Adds one row per header; sections of 2 and 3 items give 7 rows.
			itemCount += itemCountInSection + 1;
		}

		return itemCount;
	}

	public final Object getItem(int index) {
		return null;
	}

	public final SectionPosition getPosition(int index) {
		SectionPosition position = new SectionPosition(this);

		for (int i = 0; i < this.sectionProvider.getSectionCount(); ++i) {
			int itemCount = this.sectionProvider.getItemCount(i);
			// With sections of 2 and 3 items, index 3 becomes section 1, item -1 (its header), and
			// index 4 becomes section 1, item 0. An index past the end keeps the default of
			// section 0, item 0.
			if (index - itemCount - 1 < 0) {
				position.section = i;
				position.item = index - 1;
				break;
			}

			index -= itemCount + 1;
		}

		return position;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		SectionPosition position = this.getPosition(index);
		return position.item == -1 ? this.sectionProvider
				.getHeaderView(position.section) : this.sectionProvider
				.getItemView(position);
	}

	public final long getItemId(int index) {
		return 0L;
	}
}
