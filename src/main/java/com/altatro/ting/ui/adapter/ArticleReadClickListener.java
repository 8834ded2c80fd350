/*
 * A read button tap goes to handleArticleAction, which picks onArticleAction or onArticleToggle by
 * whether both files exist.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

final class ArticleReadClickListener implements View.OnClickListener {
	final ArticleAdapter owner;
	final int position;

	ArticleReadClickListener(ArticleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.handleArticleAction(this.position);
	}
}
