/*
 * Maps a flat list click to a section and item through SectionedAdapter.getPosition. Only item
 * rows go to the provider; header rows, whose item is -1, are ignored.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

final class SectionItemClickListener implements AdapterView.OnItemClickListener {
	final SectionedAdapter adapter;

	SectionItemClickListener(SectionedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		SectionPosition position = this.adapter.getPosition(index);
		if (position.item >= 0) {
			this.adapter.sectionProvider.onItemClick(position);
		}
	}
}
