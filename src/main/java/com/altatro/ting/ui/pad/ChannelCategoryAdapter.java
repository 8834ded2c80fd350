/*
 * Builds the split view's category rows from the fragment's categories list, painting the row at
 * fragment.selectedIndex light grey and the rest with the category background colour. Each row
 * keeps a CategoryViewHolder in its tag for reuse. Icons depend on fragment.pageType: in Category
 * mode one special id gets a built-in drawable and other categories load their img through the
 * activity helper, while in MyTing mode four ids map to built-in drawables. getItem and getItemId
 * return placeholders, so item data is read from fragment.categories.
 */
package com.altatro.ting.ui.pad;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.dict.AppConstants;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIdsAux;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.ChannelCategory;

public final class ChannelCategoryAdapter extends BaseAdapter {
    final PadSplitViewFragment fragment;

    public ChannelCategoryAdapter(PadSplitViewFragment splitViewFragment) {
        this.fragment = splitViewFragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so that list must never be null while the
        // adapter is attached.
        return fragment.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The background is set on every bind, not only for the selected row, because a recycled row
     * may still carry the highlight of the row it showed before. Example: with selectedIndex 2,
     * only position 2 is grey, and the old row loses its highlight only when the list redraws it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(convertView, fragment.categories.get(position));
        if (fragment.selectedIndex == position) {
            view.setBackgroundColor(Color.rgb(221, 222, 222));
        } else {
            view.setBackgroundColor(fragment.getSherlockActivity().getResources().getColor(
                    DrawableRes.categoryBackgroundColor));
        }
        return view;
    }

    /**
     * A convertView is reused only when its tag's class is exactly CategoryViewHolder; anything
     * else gets a newly inflated row.
     */
    private View bindView(View view, ChannelCategory channelCategory) {
        View itemView = null;
        CategoryViewHolder holder = null;
        if (view != null && view.getTag() != null && view.getTag().getClass() == CategoryViewHolder.class) {
            itemView = view;
            holder = (CategoryViewHolder) view.getTag();
        }
        if (itemView == null) {
            LayoutInflater inflater = fragment.getSherlockActivity().getLayoutInflater();
            itemView = inflater.inflate(AppLayouts.categoryItemLayout, null, false);
        }
        // The text style, hiding of the count view and lookups run once per new row, never on
        // reuse.
        if (holder == null) {
            holder = new CategoryViewHolder(this);
            holder.titleView = (TextView) itemView.findViewById(ResourceIdsPrimary.titleId);
            holder.titleView.setTextAppearance(fragment.getSherlockActivity(), ResourceIdsAux.categoryTitleStyle);
            holder.countView = (TextView) itemView.findViewById(ResourceIdsPrimary.categoryCountId);
            holder.countView.setVisibility(View.GONE);
            holder.iconView = (ImageView) itemView.findViewById(ResourceIdsPrimary.iconId);
        }
        holder.titleView.setText(channelCategory.name);
        // Icons depend on the page mode; the icon is cleared first so ids that match no branch
        // show no icon rather than the one the recycled row last showed.
        holder.iconView.setImageDrawable(null);
        switch (fragment.pageType) {
            case Category:
                // The ids are compared as strings, so channelCategory.id must be non-null.
                if (channelCategory.id.equals(AppConstants.ERROR_CODE_1025)) {
                    holder.iconView.setImageDrawable(fragment.getSherlockActivity().getResources().getDrawable(
                            DrawableIds.categoryReco));
                } else if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
                    // Image-loading errors are ignored, leaving the icon that was cleared above.
                    try {
                        EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(
                                channelCategory.img, holder.iconView);
                    } catch (Exception ignore) {
                    }
                }
                break;
            case MyTing:
                if (channelCategory.id.equals(AppConstants.ERROR_CODE_1024)) {
                    holder.iconView.setImageDrawable(fragment.getSherlockActivity().getResources().getDrawable(
                            DrawableIds.categoryBuy));
                } else if (channelCategory.id.equals(AppConstants.ERROR_CODE_1026)) {
                    holder.iconView.setImageDrawable(fragment.getSherlockActivity().getResources().getDrawable(
                            DrawableIds.categoryDownload));
                } else if (channelCategory.id.equals(AppConstants.ERROR_CODE_1027)) {
                    holder.iconView.setImageDrawable(fragment.getSherlockActivity().getResources().getDrawable(
                            DrawableIds.categoryMyRecommend));
                } else if (channelCategory.id.equals(AppConstants.ERROR_CODE_1028)) {
                    holder.iconView.setImageDrawable(fragment.getSherlockActivity().getResources().getDrawable(
                            DrawableIds.categoryRecentPlay));
                }
                break;
            default:
                break;
        }

        itemView.setTag(holder);
        return itemView;
    }
}
