/*
 * Handles a tap on an article row's main area. It reports the article captured at bind time to
 * onArticleToggle, without checking its files, then closes that row's swipe.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleDownloadClickListener implements View.OnClickListener {
	final ArticleAdapter owner;
	final MediaArticle article;
	final int position;

	ArticleDownloadClickListener(ArticleAdapter owner, MediaArticle article,
			int position) {
		this.owner = owner;
		this.article = article;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listener.onArticleToggle(this.article);
		this.owner.refreshItem(this.position);
	}
}
