/*
 * An action area tap takes the same route as the read button, through handleArticleAction for this
 * row's position.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

final class ArticleRowClickListener implements View.OnClickListener {
	final ArticleAdapter owner;
	final int position;

	ArticleRowClickListener(ArticleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.handleArticleAction(this.position);
	}
}
