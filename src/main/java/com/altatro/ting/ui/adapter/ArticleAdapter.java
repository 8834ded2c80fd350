/*
 * Binds a flat list of MediaArticleDataModel rows to a list view, with a channel header on the
 * first row of each run of equal channel names. Each bound row gets listeners that call the
 * ArticleActionListener, either directly or through handleChannelAction and handleArticleAction.
 * Each of these paths ends in refreshItem, which closes swiped-open rows. When the list view is a
 * SwipeListView, recycled rows and swipe states are reset; otherwise those steps are skipped.
 */
package com.altatro.ting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.ui.view.ImageButton;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.NetworkUtil;
import com.altatro.ting.util.widget.fortysevendeg.swipelistview.SwipeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ArticleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read by the listener classes in this package; getCount treats null as empty, but getView and
	 * the handlers index it directly.
	 */
	ArrayList<MediaArticleDataModel> articles;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Non-null only when the constructor's list view is exactly a SwipeListView, with subclasses
	 * excluded; null turns off swipe recycling and closing.
	 */
	private SwipeListView swipeListView;
	ArticleActionListener listener;

	public ArticleAdapter(Context context, ListView listView,
			ArrayList<MediaArticleDataModel> articles,
			ArticleActionListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.articles = articles;
		this.context = context;
		this.listener = listener;
		if (listView != null) {
			try {
				if (listView.getClass() == SwipeListView.class) {
					this.swipeListView = (SwipeListView) listView;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final int getCount() {
		return this.articles == null ? 0 : this.articles.size();
	}

	/**
	 * Returns the boxed position rather than the data model, as getItemId also does.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ArticleViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					AppLayouts.articleItem,
					null);
			holder = new ArticleViewHolder(this, (byte) 0);
			holder.channelTitle = (TextView) convertView
					.findViewById(ResourceIdsPrimary.channelTitleText);
			holder.titleView = (TextView) convertView
					.findViewById(ResourceIdsPrimary.titleText);
			holder.thumbView = (ImageView) convertView
					.findViewById(ResourceIdsPrimary.thumbImage);
			holder.channelRow = (RelativeLayout) convertView
					.findViewById(ResourceIdsPrimary.articleRow);
			holder.channelBar = (RelativeLayout) convertView
					.findViewById(ResourceIdsPrimary.channelBar);
			holder.downloadsView = (TextView) convertView
					.findViewById(ResourceIdsPrimary.downloadsText);
			holder.dateView = (TextView) convertView
					.findViewById(ResourceIdsPrimary.dateText);
			holder.readButton = (ImageButton) convertView
					.findViewById(ResourceIdsPrimary.readButton);
			holder.typeIcon = (ImageView) convertView
					.findViewById(ResourceIdsPrimary.typeIcon);
			holder.translationLabel = (TextView) convertView
					.findViewById(ResourceIdsPrimary.translationText);
			holder.buyIcon = (ImageView) convertView
					.findViewById(ResourceIdsPrimary.buyIcon);
			holder.actionLayout = (RelativeLayout) convertView
					.findViewById(ResourceIdsPrimary.actionLayout);
			holder.actionButton = (Button) convertView
					.findViewById(ResourceIdsPrimary.actionButton);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}

		// Resets swipe state on the reused row; the cast is on parent, so parent must itself be a
		// SwipeListView whenever one was given to the constructor.
		if (this.swipeListView != null) {
			((SwipeListView) parent).recycle(convertView, position);
		}

		holder.actionLayout.setVisibility(View.VISIBLE);
		MediaArticle article = this.articles.get(position).article;
		holder.titleView.setText(article.title);
		String channelName = this.articles.get(position).channelName;
		// the channel header is shown only on the first article of each channel
		String lastChannelName = position - 1 >= 0 ? this.articles.get(
				position - 1).channelName : " ";
		// The sentinel " " makes position 0 differ from any name except a single space. For
		// channels A, A, B, position 0 shows header A, position 1 hides it and position 2 shows B.
		if (!lastChannelName.equals(channelName)) {
			holder.channelTitle.setVisibility(View.VISIBLE);
			holder.channelBar.setVisibility(View.VISIBLE);
			holder.channelTitle.setText(channelName);
		} else {
			holder.channelTitle.setVisibility(View.GONE);
			holder.channelBar.setVisibility(View.GONE);
		}

		// Without an activity helper, the thumbnail is not loaded and imageURL is not recorded.
		if (EudicApplication.getActivityHelper() != null) {
			EudicApplication.getActivityHelper().displayImage(
					article.thumbnail_url, holder.thumbView);
			this.articles.get(position).imageURL = article.thumbnail_url;
		}

		// There are three icon states. Read, with both zip and mp3 present, gives the read icon.
		// Files missing with no download running gives the download icon. Every other case, files
		// present but unread or missing while downloading, gives the downloaded icon.
		if ("1".equals(article.art_isread) && (ArticleFileUtil.hasArticleZip(article.uuid) && ArticleFileUtil.hasMp3(article.uuid))) {
			holder.readButton.setImageDrawable(this.context.getResources()
					.getDrawable(DrawableIds.articleRead));
		} else if (!(ArticleFileUtil.hasArticleZip(article.uuid) && ArticleFileUtil.hasMp3(article.uuid))
				&& !NetworkUtil.isDownloading(article)) {
			holder.readButton.setImageDrawable(this.context.getResources()
					.getDrawable(DrawableIds.articleDownload));
		} else {
			holder.readButton.setImageDrawable(this.context.getResources()
					.getDrawable(DrawableIds.articleDownloaded));
		}

		holder.downloadsView.setText(String.valueOf(article.downloads_count));
		holder.dateView.setText(this.dateFormat.format(article.res_create_time));
		holder.translationLabel
				.setVisibility(article.has_translation == 1 ? View.VISIBLE
						: View.GONE);
		holder.translationLabel.setText("("
				+ this.context.getString(ResourceIds.translationLabel) + ")");
		// Only article_type 1 shows the type icon; buy 1 picks the bought drawable, and any other
		// value picks the not-bought one.
		holder.typeIcon
				.setVisibility(article.article_type == 1 ? View.VISIBLE
						: View.GONE);
		if (article.article_type == 1) {
			if (article.buy == 1) {
				holder.typeIcon.setImageDrawable(this.context.getResources()
						.getDrawable(
								DrawableIds.paidBought));
			} else {
				holder.typeIcon.setImageDrawable(this.context.getResources()
						.getDrawable(
								DrawableIds.paidNotBought));
			}
		}

		// Listeners are rebuilt on each bind, so they hold this row's position and article and not
		// those of the row the view came from. On the channel bar, a tap reports the channel and a
		// long press acts on the whole channel. On the row, a tap toggles and a long press acts on
		// this article. The read button and action area go through handleArticleAction, and the
		// action button acts on this article alone.
		holder.channelBar.setOnClickListener(new ChannelArticleClickListener(
				this, article, position));
		holder.channelBar
				.setOnLongClickListener(new ChannelArticleLongClickListener(
						this, position));
		holder.channelRow.setOnClickListener(new ArticleDownloadClickListener(
				this, article, position));
		holder.channelRow.setOnLongClickListener(new ArticleLongClickListener(
				this, position));
		holder.readButton
				.setOnClickListener(new ArticleReadClickListener(this, position));
		holder.actionLayout
				.setOnClickListener(new ArticleRowClickListener(this, position));
		holder.actionButton
				.setOnClickListener(new ArticleMoreClickListener(this, position));
		return convertView;
	}

	/**
	 * Builds the list for onArticlesAction. With channelAction true, it collects every row whose
	 * channelName equals the one at position, in list order, and passes true. For example, rows
	 * A1, A2, B1 with position 1 give A1, A2. Otherwise it passes only the row at position, with
	 * false. Either way, the row's swipe is closed afterwards.
	 */
	void handleChannelAction(boolean channelAction, int position) {
		ArrayList articles = new ArrayList();
		if (channelAction) {
			Iterator articleItr = this.articles.iterator();
			while (articleItr.hasNext()) {
				MediaArticleDataModel article = (MediaArticleDataModel) articleItr
						.next();
				if (((MediaArticleDataModel) article).channelName.equals(this.articles
						.get(position).channelName)) {
					articles.add(article);
				}
			}

			this.listener.onArticlesAction(articles, true);
		} else {
			articles.add(this.articles.get(position));
			this.listener.onArticlesAction(articles, false);
		}

		this.refreshItem(position);
	}

	/**
	 * Calls onArticleAction when the article file or the mp3 for the uuid is missing, and
	 * onArticleToggle only when both exist. This checks hasArticle, while getView's icon checks
	 * hasArticleZip.
	 */
	void handleArticleAction(int position) {
		if (!(ArticleFileUtil.hasArticle(this.articles.get(position).article.uuid) && ArticleFileUtil.hasMp3(this.articles.get(position).article.uuid))) {
			this.listener.onArticleAction(this.articles.get(position).article);
		} else {
			this.listener.onArticleToggle(this.articles.get(position).article);
		}

		this.refreshItem(position);
	}

	/**
	 * Closes the given row's swipe and any other opened rows. It does nothing without a
	 * SwipeListView, and any exception from the swipe list is printed and swallowed.
	 */
	final void refreshItem(int position) {
		try {
			if (this.swipeListView != null) {
				this.swipeListView.closeAnimate(position);
				this.swipeListView.closeOpenedItems();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
