/*
 * Builds the rows of the article list fragment by reading the fragment's fields directly: its
 * articles list, mode flags, selectedStates map and handler. Each article row is built or rebound
 * through a view holder, and its icon, title colour and thumbnail depend on whether the article's
 * files are on disk and whether it has been opened. When the list is loaded and the channel's
 * article_count differs from the loaded count, one extra footer row is counted. Rendering that row
 * calls loadMoreArticles on the fragment, or returns a hidden view once endReached is set. Clicks
 * on a row or on its action button post the article to the fragment's handler.
 */
package com.altatro.ting.ui.fragment;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.ui.view.ImageButton;
import com.altatro.ting.util.ArticleFileUtil;

import java.text.SimpleDateFormat;

public final class ArticleListAdapter extends BaseAdapter {
    final ArticleListFragment listFragment;
    /**
     * Formats res_create_time as year-month-day for each row's date view.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ArticleListAdapter(ArticleListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final int getCount() {
        int itemCount = this.listFragment.articles.size();
        // one extra row for the load-more footer
        if (!this.listFragment.isPreviewMode && !this.listFragment.cacheMode && this.listFragment.channel.article_count != itemCount && this.listFragment.loaded && !this.listFragment.isPreviewMode) {
            // Example: with channel.article_count 50 and 20 articles loaded, this returns 21 and
            // the last row is the footer; once all 50 are loaded it returns 50. Cache mode and
            // preview mode never add the footer.
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are read from listFragment.articles directly, so this returns null for every
        // position and getItemId returns 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        // Preview mode never reports empty, while other modes fall back to BaseAdapter's check
        // that getCount is zero.
        if (this.listFragment.isPreviewMode) {
            return false;
        }
        return super.isEmpty();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View theView;
        // Position articles.size() is the footer only when getCount added it; in preview mode, or
        // before loading finishes, every position maps to an article.
        if (position != this.listFragment.articles.size() || !this.listFragment.loaded || this.listFragment.isPreviewMode) {
            theView = getArticleView(convertView, (MediaArticle) this.listFragment.articles.get(position));
        } else if (this.listFragment.endReached) {
            TextView view = new TextView(this.listFragment.getSherlockActivity());
            theView = view;
            // 8 is View.GONE, so a list that has reached its end shows no footer space.
            view.setVisibility(8);
        } else {
            // Reaching the footer row starts loading the next page and returns the fragment's
            // shared footerView.
            this.listFragment.loadMoreArticles();
            theView = this.listFragment.footerView;
        }
        return theView;
    }

    private View getArticleView(View contentView, MediaArticle article) {
        ArticleListViewHolder holder = null;
        // A recycled view is reused only if its tag is an ArticleListViewHolder; a recycled footer
        // TextView or footerView is dropped so that a fresh row is inflated.
        if (!(contentView == null || contentView.getTag() == null || contentView.getTag().getClass() != ArticleListViewHolder.class)) {
            holder = (ArticleListViewHolder) contentView.getTag();
        } else {
            contentView = null;
        }
        if (contentView == null) {
            contentView = this.listFragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.article_list_item, null, false);
            // In landscape the item layout gets a match-parent width (-1) and a fixed height of
            // 140 pixels.
            if (EudicApplication.supportLandscape) {
                ((RelativeLayout) contentView.findViewById(ResourceIdsPrimary.article_item_layout)).setLayoutParams(new RelativeLayout.LayoutParams(-1, 140));
            }
        }
        if (holder == null) {
            holder = new ArticleListViewHolder(this);
            holder.titleView = (TextView) contentView.findViewById(ResourceIdsPrimary.article_title);
            holder.downloadsView = (TextView) contentView.findViewById(ResourceIdsPrimary.article_downloads);
            holder.dateView = (TextView) contentView.findViewById(ResourceIdsPrimary.article_date);
            holder.thumbnailView = (ImageView) contentView.findViewById(ResourceIdsPrimary.article_thumbnail);
            holder.actionButton = (ImageButton) contentView.findViewById(ResourceIdsPrimary.article_action);
            holder.typeIcon = (ImageView) contentView.findViewById(ResourceIdsPrimary.article_type_icon);
            holder.translationView = (TextView) contentView.findViewById(ResourceIdsPrimary.article_translation);
            holder.badgeView = (ImageView) contentView.findViewById(ResourceIdsPrimary.article_badge);
            holder.rowView = contentView.findViewById(ResourceIdsPrimary.article_row);
        }
        // Keeps the button inside the row from taking focus.
        holder.actionButton.setFocusable(false);
        // Listeners are replaced on every bind so that a recycled row posts its current article,
        // not the one it showed before.
        holder.actionButton.setOnClickListener(new ArticleButtonClickListener(this, article));
        holder.rowView.setOnClickListener(new ArticleRowClickListener(this, article));
        String title = article.title;
        boolean isNotRead;
        // An article counts as not cached unless its cached flag is set and both the article file
        // and the mp3 exist; in that case the title gets colour -10855846.
        if (!article.isCached() || !(ArticleFileUtil.hasArticle(article.uuid) && ArticleFileUtil.hasMp3(article.uuid))) {
            holder.actionButton.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_not_cached));
            holder.titleView.setTextColor(-10855846);
            isNotRead = true;
        } else {
            holder.actionButton.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_cached));
            isNotRead = false;
        }
        boolean isArticleRead = false;
        // An article is read when it was opened at least once or art_isread is set, and both files
        // are still on disk; a read article overrides the icon chosen above.
        if ((article.open_count != 0 || article.art_isread != null) && ArticleFileUtil.hasArticle(article.uuid) && ArticleFileUtil.hasMp3(article.uuid)) {
            isArticleRead = true;
        }
        boolean isArticleSelected = false;
        // A uuid that is missing from selectedStates counts as not selected.
        if (this.listFragment.selectedStates.containsKey(article.uuid)) {
            isArticleSelected = ((Boolean) this.listFragment.selectedStates.get(article.uuid)).booleanValue();
        }
        if (isArticleRead) {
            // Read rows get the read icon, title colour -4934476 and a faded thumbnail; any
            // exception is printed and the rest of the row is still filled in.
            try {
                holder.actionButton.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_read));
                holder.titleView.setTextColor(-4934476);
                if (EudicApplication.obtainActivityHelper(this.listFragment.getSherlockActivity()) != null) {
                    EudicApplication.obtainActivityHelper(this.listFragment.getSherlockActivity()).loadFadedThumbnail(article.thumbnail_url, holder.thumbnailView);
                    holder.thumbnailUrl = article.thumbnail_url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cached but unread rows reset the icon and colour explicitly, because a recycled view
            // may still carry the read colour.
            if (!isNotRead) {
                holder.actionButton.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_cached));
                holder.titleView.setTextColor(-10855846);
            }
            // The thumbnail is loaded only when the activity helper exists; otherwise the view
            // keeps whatever image it already had.
            if (EudicApplication.obtainActivityHelper(this.listFragment.getSherlockActivity()) != null) {
                EudicApplication.obtainActivityHelper(this.listFragment.getSherlockActivity()).loadThumbnail(article.thumbnail_url, holder.thumbnailView);
                holder.thumbnailUrl = article.thumbnail_url;
            }
        }
        // The selected image replaces the thumbnail only while the fragment's static selectMode or
        // deleteMode is on.
        if (isArticleSelected && (ArticleListFragment.selectMode || ArticleListFragment.deleteMode)) {
            holder.thumbnailView.setImageResource(DrawableIds.article_selected);
        }
        holder.titleView.setText(title);
        holder.actionButton.setSelected(article.open_count == 0);
        holder.downloadsView.setText(String.valueOf(article.downloads_count));
        holder.dateView.setText(this.dateFormat.format(article.res_create_time));
        // 0 and 8 are View.VISIBLE and View.GONE; only article_type 1 shows the icon, which is the
        // bought icon when buy is 1 and the paid icon otherwise.
        holder.typeIcon.setVisibility(article.article_type == 1 ? 0 : 8);
        if (article.article_type == 1) {
            if (article.buy == 1) {
                holder.typeIcon.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_bought));
            } else {
                holder.typeIcon.setImageDrawable(this.listFragment.getResources().getDrawable(DrawableIds.article_paid));
            }
        }
        holder.translationView.setVisibility(article.has_translation != 1 ? 8 : 0);
        holder.translationView.setText("(" + this.listFragment.getString(ResourceIds.translation) + ")");
        // The holder is stored in the tag so that the check at the top can reuse it on the next
        // bind.
        contentView.setTag(holder);
        return contentView;
    }

    /**
     * Row clicks and action-button clicks both arrive here and send the same message, with what 1
     * and the article as obj.
     */
    void postArticleMessage(MediaArticle article) {
        Message msg = new Message();
        msg.obj = article;
        msg.what = 1;
        this.listFragment.handler.sendMessage(msg);
    }
}
