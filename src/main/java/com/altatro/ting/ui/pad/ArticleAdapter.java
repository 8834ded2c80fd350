/*
 * Supplies the split view's article rows from the fragment's articles list, adding one trailing
 * load-more row while the fragment reports its data as loaded and not at an end. getView either
 * binds a recycled or newly inflated row through an ArticleViewHolder kept in the row's tag, or,
 * for that extra last position, asks the fragment to load more. Clicks on a row and on its action
 * button both end in openArticle, which chooses the fragment's menu or action path from the
 * article's cached state. The adapter reads articles, articlesLoaded, noMoreData and loadPending
 * from the fragment on every call and never assigns them itself.
 */
package com.altatro.ting.ui.pad;

import android.view.LayoutInflater;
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
import com.altatro.ting.util.NetworkUtil;

import java.text.SimpleDateFormat;

public final class ArticleAdapter extends BaseAdapter {
    final PadSplitViewFragment fragment;
    /**
     * Formats res_create_time as year-month-day for each bound row; SimpleDateFormat is not
     * thread-safe, and here it is used only from bindView.
     */
    SimpleDateFormat dateFormat;

    public ArticleAdapter(PadSplitViewFragment splitViewFragment) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.fragment = splitViewFragment;
    }

    /**
     * Returns the article count plus at most one footer row, and toggles the list's empty view
     * only when no footer is added. Example: 20 articles, loaded and more possible gives 21; 20
     * articles with noMoreData gives 20 and hides the empty view; 0 articles not yet loaded gives
     * 0 and shows it; 0 articles loaded with more possible gives 1, the footer alone.
     */
    @Override
    public int getCount() {
        int count = fragment.articles.size();
        // one extra row for the load-more footer while more data may follow
        if (fragment.articlesLoaded && !fragment.noMoreData) {
            count++;
        } else if (count > 0) {
            View emptyView = fragment.articleList.getEmptyView();
            if (emptyView != null) {
                NetworkUtil.hideView(emptyView);
            }
        } else {
            View emptyView2 = fragment.articleList.getEmptyView();
            if (emptyView2 != null) {
                NetworkUtil.showView(emptyView2);
            }
        }
        return count;
    }

    /**
     * The adapter offers no item lookup: getItem gives null and getItemId gives 0, so click
     * handling depends on the listeners bound in bindView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * Position articles.size() is the footer row that getCount adds only when articlesLoaded. With
     * no load pending it starts loadMoreArticles and shows the fragment's header view as the
     * footer; other positions index articles directly.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == fragment.articles.size() && fragment.articlesLoaded) {
            if (!fragment.loadPending) {
                fragment.loadMoreArticles();
                return fragment.listHeaderView;
            }

            // A new TextView with visibility GONE takes no space, so the footer collapses while
            // loadPending is true.
            TextView textView = new TextView(fragment.getSherlockActivity());
            textView.setVisibility(View.GONE);
            return textView;
        }
        return bindView(convertView, fragment.articles.get(position));
    }

    /**
     * A convertView is reused only when its tag's class is exactly ArticleViewHolder; views
     * without one, such as the hidden footer TextView, are replaced by a newly inflated row.
     */
    private View bindView(View view, MediaArticle mediaArticle) {
        View itemView = null;
        ArticleViewHolder holder = null;
        if (view != null && view.getTag() != null && view.getTag().getClass() == ArticleViewHolder.class) {
            itemView = view;
            holder = (ArticleViewHolder) view.getTag();
        }
        if (itemView == null) {
            LayoutInflater inflater = fragment.getSherlockActivity().getLayoutInflater();
            itemView = inflater.inflate(AppLayouts.articleItemLayout, null, false);
            RelativeLayout rowLayout = (RelativeLayout) itemView.findViewById(ResourceIdsPrimary.rowLayoutId);
            // Fixes the row to full width and 140 pixels high; LayoutParams sizes are raw pixels.
            rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));
        }
        // itemView and holder are set together, so a holder is built exactly when a row was just
        // inflated and these lookups run once per row.
        if (holder == null) {
            holder = new ArticleViewHolder(this);
            holder.titleView = (TextView) itemView.findViewById(ResourceIdsPrimary.titleId);
            holder.countView = (TextView) itemView.findViewById(ResourceIdsPrimary.articleCountId);
            holder.dateView = (TextView) itemView.findViewById(ResourceIdsPrimary.dateId);
            holder.thumbnailView = (ImageView) itemView.findViewById(ResourceIdsPrimary.thumbnailId);
            holder.actionButton = (ImageButton) itemView.findViewById(ResourceIdsPrimary.actionButtonId);
            holder.typeIcon = (ImageView) itemView.findViewById(ResourceIdsPrimary.typeIconId);
            holder.translationView = (TextView) itemView.findViewById(ResourceIdsPrimary.translationId);
            holder.badgeIcon = (ImageView) itemView.findViewById(ResourceIdsPrimary.badgeId);
            holder.rowView = itemView.findViewById(ResourceIdsPrimary.rowId);
        }
        // Keeps the button from taking focus away from the row.
        holder.actionButton.setFocusable(false);
        // Listeners are replaced on every bind so a recycled row acts on the article it now shows.
        holder.actionButton.setOnClickListener(new ArticleOpenClickListener(this, mediaArticle));
        holder.rowView.setOnClickListener(new ArticleRowClickListener(this, mediaArticle));
        String titleStr = mediaArticle.title.trim();
        // The first test sets the remove drawable when isCached() is true and both the zip and mp3
        // exist; otherwise it sets the open drawable and a fixed title colour, and the local
        // isCached becomes true, so that flag means the first test failed.
        boolean isCached = false;
        if (mediaArticle.isCached() && (ArticleFileUtil.hasArticleZip(mediaArticle.uuid) && ArticleFileUtil.hasMp3(mediaArticle.uuid))) {
            holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.articleRemove));
        } else {
            holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.articleOpen));
            holder.titleView.setTextColor(-10855846);
            isCached = true;
        }
        // This second test overrides the first: an article with non-zero open_count or a non-null
        // art_isread whose zip and mp3 both exist gets the remote drawable and another title
        // colour; otherwise, if the first test passed, the remove drawable is set again with a
        // title colour.
        if ((mediaArticle.open_count != 0 || mediaArticle.art_isread != null)
                && (ArticleFileUtil.hasArticleZip(mediaArticle.uuid) && ArticleFileUtil.hasMp3(mediaArticle.uuid))) {
            // Drawable or image-loading failures here are printed, and the row's text below is
            // still bound.
            try {
                holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.actionRemote));
                holder.titleView.setTextColor(-4934476);
                if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
                    EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(
                            mediaArticle.thumbnail_url, holder.thumbnailView);
                    holder.thumbnailUrl = mediaArticle.thumbnail_url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!isCached) {
                holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.articleRemove));
                holder.titleView.setTextColor(-10855846);
            }
            // Both branches load the thumbnail when an activity helper exists; thumbnailUrl
            // records the URL last requested for this row.
            if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
                EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(
                        mediaArticle.thumbnail_url, holder.thumbnailView);
                holder.thumbnailUrl = mediaArticle.thumbnail_url;
            }
        }
        holder.titleView.setText(titleStr);
        // Selected state marks articles never opened, those with open_count 0.
        holder.actionButton.setSelected(mediaArticle.open_count == 0);
        holder.countView.setText(String.valueOf(mediaArticle.downloads_count));
        holder.dateView.setText(this.dateFormat.format(mediaArticle.res_create_time));
        // 8 is View.GONE and 0 is View.VISIBLE, so the type icon shows only for article_type 1.
        int i = 8;
        ImageView imageView = holder.typeIcon;
        if (mediaArticle.article_type == 1) {
            i = 0;
        }
        imageView.setVisibility(i);
        if (mediaArticle.article_type == 1) {
            // For type 1, buy equal to 1 picks the free drawable and any other value the pay
            // drawable.
            if (mediaArticle.buy == 1) {
                holder.typeIcon.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.free));
            } else {
                holder.typeIcon.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.pay));
            }
        }
        TextView textView = holder.translationView;
        // The translation label is visible only when has_translation is 1, though its bracketed
        // text is set every time.
        int i2 = mediaArticle.has_translation != 1 ? 8 : 0;
        textView.setVisibility(i2);
        holder.translationView.setText("(" + fragment.getString(ResourceIds.translationLabel) + ")");
        // Storing the holder in the tag is what lets the next bindView reuse this row.
        itemView.setTag(holder);
        return itemView;
    }

    /**
     * Common target of row and button clicks: when isCached() is true the fragment shows its
     * article menu, otherwise it runs onArticleAction.
     */
    void openArticle(MediaArticle mediaArticle) {
        if (mediaArticle.isCached()) {
            fragment.showArticleMenu(mediaArticle);
        } else {
            fragment.onArticleAction(mediaArticle);
        }
    }
}
