/*
 * A long press on an article row sends only that article to onArticlesAction with false. It
 * returns true to consume the press, so no click follows.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

final class ArticleLongClickListener implements View.OnLongClickListener {
	final ArticleAdapter owner;
	final int position;

	ArticleLongClickListener(ArticleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.owner.handleChannelAction(false, this.position);
		return true;
	}
}
