/*
 * Callbacks through which ArticleAdapter reports article, channel and bulk actions;
 * onArticlesAction gets true only when the list holds one whole channel.
 */
package com.altatro.ting.ui.adapter;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;

import java.util.ArrayList;

public interface ArticleActionListener {
	void onArticleAction(MediaArticle article);

	void onChannelAction(String channelId);

	void onArticlesAction(ArrayList<MediaArticleDataModel> data, boolean remove);

	void onArticleToggle(MediaArticle article);
}
