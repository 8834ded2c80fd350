/*
 * Forwards a click on a row's action button to the owning fragment's cancelSubscription, reaching
 * it through the adapter.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class ChannelDeleteClickListener implements View.OnClickListener {
	final ChannelCursorAdapter adapter;

	ChannelDeleteClickListener(ChannelCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.downloadFragment.cancelSubscription();
	}
}
