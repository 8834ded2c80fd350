/*
 * An action button tap sends just this row's article to onArticlesAction with false, the same as a
 * long press on the row.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

final class ArticleMoreClickListener implements View.OnClickListener {
	final ArticleAdapter owner;
	final int position;

	ArticleMoreClickListener(ArticleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.handleChannelAction(false, this.position);
	}
}
