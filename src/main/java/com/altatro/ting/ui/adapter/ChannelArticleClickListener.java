/*
 * A channel header tap passes the channel_id of the article bound to that row to onChannelAction,
 * then closes the row's swipe.
 */
package com.altatro.ting.ui.adapter;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ChannelArticleClickListener implements View.OnClickListener {
	final ArticleAdapter owner;
	final MediaArticle article;
	final int position;

	ChannelArticleClickListener(ArticleAdapter owner, MediaArticle article,
			int position) {
		this.owner = owner;
		this.article = article;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listener.onChannelAction(this.article.channel_id);
		this.owner.refreshItem(this.position);
	}
}
