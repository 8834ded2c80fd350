/*
 * Feeds the FeatureFragment's article list to a ViewPager, with ad pages optionally mixed in by a
 * YouDaoStreamAdPlacer. With a placer, pager positions are adjusted positions: getCount asks the
 * placer for the total including ads, and getItem maps each non-ad position back to an article
 * index. Without a placer, positions index the articles directly. The list is read from the
 * fragment on every call, so refreshPages must follow any change to it.
 */
package com.altatro.ting.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.ui.view.ScreenSlidePageFragment;
import com.youdao.sdk.nativeads.YouDaoStreamAdPlacer;

final class ArticlePagerAdapter extends FragmentStatePagerAdapter
{
    private YouDaoStreamAdPlacer adPlacer;

    final FeatureFragment fragment;

    public ArticlePagerAdapter(final FeatureFragment fragment, final FragmentManager fm)
    {
        super(fm);
        this.fragment = fragment;

        this.adPlacer = null;
    }

    public ArticlePagerAdapter(final FeatureFragment fragment, final FragmentManager fm,
            final YouDaoStreamAdPlacer youdao)
    {
        super(fm);
        this.fragment = fragment;

        this.adPlacer = youdao;
        // The placer's item count is set to one more than the article count at construction. This
        // constructor dereferences youdao, so it must not be null.
        this.adPlacer.setItemCount(fragment.articles.size() + 1);
    }

    public final void refreshPages()
    {
        notifyDataSetChanged();
    }

    public final void releaseAdPlacer()
    {
        // After this, getItem and getCount fall back to plain article positions.
        this.adPlacer = null;
    }

    @Override
    public final Fragment getItem(final int position)
    {
        Fragment page;

        if (this.adPlacer != null)
        {
            // Ads are placed for a window of five positions on each side before the ad check. For
            // example, position 12 asks for positions 7 through 17.
            this.adPlacer.placeAdsInRange(position - 5, position + 5);

            if (this.adPlacer.isAd(position))
                page = FeatureFragment.AdFragment.newInstance(this.adPlacer, position);
            else
            {
                final int actualIndex = this.adPlacer.getOriginalPosition(position);
                page = ScreenSlidePageFragment.newInstance(actualIndex,
                        fragment.articles.get(actualIndex));
            }
        }
        else
            page = ScreenSlidePageFragment.newInstance(position, fragment.articles.get(position));
        return page;
    }

    @Override
    public final int getCount()
    {
        return this.adPlacer == null ? fragment.articles.size() : this.adPlacer
                .getAdjustedCount(fragment.articles.size());
    }

    @Override
    public final int getItemPosition(final Object object)
    {
        // POSITION_NONE makes notifyDataSetChanged recreate every page, so ads and articles are
        // mapped again after a refresh.
        return POSITION_NONE;
    }
}
