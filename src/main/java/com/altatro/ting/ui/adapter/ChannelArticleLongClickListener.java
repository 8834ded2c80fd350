/*
 * A long press on a channel header sends every article of that channel to onArticlesAction with
 * true and consumes the press.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

final class ChannelArticleLongClickListener implements View.OnLongClickListener {
	final ArticleAdapter owner;
	final int position;

	ChannelArticleLongClickListener(ArticleAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.owner.handleChannelAction(true, this.position);
		return true;
	}
}
