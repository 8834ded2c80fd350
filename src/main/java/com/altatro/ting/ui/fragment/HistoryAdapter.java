/*
 * Backs the history ListView with the fragment's articles plus one footer row that triggers
 * loading the next page. getCount adds the footer only when the fragment has loaded and both
 * hasMore and reachedEnd are false. getView returns either that footer or a row bound from a
 * MediaArticle. Binding reuses an ArticleViewHolder kept as the view tag and picks the button
 * image, title color and thumbnail style from two facts: whether the article's files exist locally
 * and whether it has been opened. Fragment fields are read on every call, so the fragment must
 * keep them current and call notifyDataSetChanged.
 */
package com.altatro.ting.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.ArticleFileUtil;

import java.text.SimpleDateFormat;

public final class HistoryAdapter extends BaseAdapter
{
    final FeatureHistoryListFragment fragment;
    /**
     * Formats each row's creation time as a four-digit year, a month and a day joined by hyphens.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public HistoryAdapter(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final int getCount()
    {
        int count = fragment.articles.size();
        // Example: with 20 articles, loaded true and hasMore and reachedEnd false, the count is 21
        // and row 20 is the footer.
        if (!fragment.hasMore && !fragment.reachedEnd && fragment.loaded)
        {
            ++count; // footer
        }
        return count;
    }

    @Override
    public final Object getItem(final int position)
    {
        // Rows are found by position in getView, so no item object or stable id is exposed.
        return null;
    }

    @Override
    public final long getItemId(final int position)
    {
        return 0;
    }

    @Override
    public final boolean isEmpty()
    {
        // While hasMore is set the list never reports itself empty, which keeps the list's empty
        // view hidden even with no articles.
        if (fragment.hasMore)
        {
            return false;
        }
        return super.isEmpty();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // The footer sits at the index equal to the article count. The test matches getCount's
        // except that reachedEnd is not checked.
        if (position == this.fragment.articles.size() && fragment.loaded
                && !fragment.hasMore)
        {
            // When not refreshing, drawing the footer starts the next page load, so scrolling to
            // the bottom fetches more. While refreshing, a hidden placeholder TextView is returned
            // instead.
            if (!fragment.refreshing)
            {
                fragment.loadNextPage();
                return fragment.footerView;
            }

            final TextView emptyView = new TextView(fragment.getSherlockActivity());
            emptyView.setVisibility(View.GONE);
            return emptyView;
        }

        final MediaArticle article = fragment.articles.get(position);
        return bindView(convertView, article);
    }

    private View bindView(final View convertView, final MediaArticle article)
    {
        ArticleViewHolder holder = null;
        View view = null;

        // A recycled view is reused only when its tag is exactly an ArticleViewHolder. Any other
        // view, such as the footer, is ignored and a new row is inflated.
        if (convertView != null && convertView.getTag() != null)
        {
            if (convertView.getTag().getClass() == ArticleViewHolder.class)
            {
                holder = (ArticleViewHolder) convertView.getTag();
                view = convertView;
            }
        }

        if (view == null)
        {
            LayoutInflater inflater = fragment.getSherlockActivity().getLayoutInflater();
            view = inflater.inflate(AppLayouts.historyListItem, null, false);
        }

        // A holder is built only for a newly inflated row, looking up each child view once.
        if (holder == null)
        {
            holder = new ArticleViewHolder(this);
            holder.titleView = (TextView) view.findViewById(ResourceIdsPrimary.titleText);
            holder.downloadsView = (TextView) view.findViewById(ResourceIdsPrimary.downloadsText);
            holder.timeView = (TextView) view.findViewById(ResourceIdsPrimary.timeText);
            holder.thumbnailView = (ImageView) view.findViewById(ResourceIdsPrimary.thumbnailImage);
            holder.actionButton = (com.altatro.ting.ui.view.ImageButton) view
                    .findViewById(ResourceIdsPrimary.actionButton);
            holder.purchaseIcon = (ImageView) view.findViewById(ResourceIdsPrimary.purchaseImage);
            holder.translationView = (TextView) view.findViewById(ResourceIdsPrimary.translationText);
            holder.badgeView = (ImageView) view.findViewById(ResourceIdsPrimary.badgeImage);
        }

        holder.actionButton.setFocusable(false);
        // A new listener is set on every bind because a reused row may now show a different
        // article.
        holder.actionButton.setOnClickListener(new HistoryArticleClickListener(this, article));

        int isRead = article.open_count;

        String title = article.specialtitle;
        boolean isDeled = false;

        // An article counts as available only when isCached is true and both its article file and
        // its mp3 exist for its uuid. Otherwise isDeled is set and the row gets the other button
        // image and title color.
        if (article.isCached() && (ArticleFileUtil.hasArticle(article.uuid) && ArticleFileUtil.hasMp3(article.uuid)))
        {
            isDeled = false;
            holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(
                    DrawableIds.drawableRes2130837626));
        }
        else
        {
            isDeled = true;
            holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(
                    DrawableIds.drawableRes2130837625));
            holder.titleView.setTextColor(0xFF5A5A5A);
        }

        // Articles that have been opened (nonzero open_count or non-null art_isread) and whose
        // files exist get a third button image, a lighter title and a faded thumbnail. The try
        // block keeps a failure here from breaking the row.
        if ((isRead != 0 || article.art_isread != null)
                && (ArticleFileUtil.hasArticle(article.uuid) && ArticleFileUtil.hasMp3(article.uuid)))
        {
            try
            {
                holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(
                        DrawableIds.drawableRes2130837754));
                holder.titleView.setTextColor(0xFFB4B4B4);
                if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null)
                {
                    EudicApplication
                            .obtainActivityHelper(fragment.getSherlockActivity())
                            .loadFadedThumbnail(article.thumbnail_url, holder.thumbnailView);
                    holder.thumbnailUrl = article.thumbnail_url;
                }
            }
            catch (final Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            // For available rows this resets the image and color, undoing settings left by a
            // recycled row. Missing rows keep the ones set above.
            if (!isDeled)
            {
                holder.actionButton.setImageDrawable(fragment.getResources().getDrawable(
                        DrawableIds.drawableRes2130837626));
                holder.titleView.setTextColor(0xFF5A5A5A);
            }
            if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null)
            {
                EudicApplication.obtainActivityHelper(fragment.getSherlockActivity())
                        .displayImage(article.thumbnail_url, holder.thumbnailView);
                holder.thumbnailUrl = article.thumbnail_url;
            }
        }

        holder.titleView.setText(title);
        // The button is selected only when open_count is 0.
        holder.actionButton.setSelected(isRead == 0);
        holder.downloadsView.setText(String.valueOf(article.downloads_count));
        holder.timeView.setText(this.dateFormat.format(article.res_create_time));
        // When article_type is 1 the purchase icon is shown, and buy equal to 1 selects the bought
        // image.
        holder.purchaseIcon.setVisibility(article.article_type == 1 ? View.VISIBLE : View.GONE);
        if (article.article_type == 1)
        {
            if (article.buy == 1)
                holder.purchaseIcon.setImageDrawable(fragment.getResources().getDrawable(
                        DrawableIds.drawableRes2130837657));
            else
                holder.purchaseIcon.setImageDrawable(fragment.getResources().getDrawable(
                        DrawableIds.drawableRes2130837656));
        }

        // The translation label is shown only when has_translation is 1, as the localized label in
        // parentheses.
        if (article.has_translation == 1)
            holder.translationView.setVisibility(View.VISIBLE);
        else
            holder.translationView.setVisibility(View.GONE);
        holder.translationView.setText("(" + fragment.getString(ResourceIds.translationLabel) + ")");

        // Storing the holder as the tag lets the next bind of this view reuse it.
        view.setTag(holder);
        return view;
    }
}
