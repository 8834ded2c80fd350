/*
 * Turns a confirmed single tap on the feature pager into opening the current page's article. With
 * an ad placer, the pager position is first mapped back to the article index. Exceptions are
 * printed and swallowed, and the tap is always reported as consumed.
 */
package com.altatro.ting.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FeatureTapListener extends GestureDetector.SimpleOnGestureListener
{
    final FeatureFragment fragment;

    FeatureTapListener(final FeatureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e)
    {
        try
        {
            if (fragment.adPlacer != null)
                fragment.openArticle(fragment.adPlacer.getOriginalPosition(fragment.viewPager
                        .getCurrentItem()));
            else
                fragment.openArticle(fragment.viewPager.getCurrentItem());
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        return true;
    }
}
