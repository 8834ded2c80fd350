/*
 * Supplies sections, item counts and views to SectionedAdapter, and receives clicks on item rows.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

public interface SectionProvider {
	int getSectionCount();

	int getItemCount(int sectionIndex);

	View getHeaderView(int sectionIndex);

	View getItemView(SectionPosition position);

	void onItemClick(SectionPosition position);
}
