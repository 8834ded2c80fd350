/*
 * Advances the feature pager one page, wrapping to the first: with three articles, current 1 moves
 * to 2 and current 2 moves to 0.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class FeatureNextClickListener implements View.OnClickListener {
	final FeatureFragment featureFragment;

	FeatureNextClickListener(FeatureFragment featureFragment) {
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onClick(View view) {
		int i = this.featureFragment.articles.size();
		// With no articles the click is ignored.
		if (i == 0) {
			return;
		}
		int j = this.featureFragment.countIndicator.getCurrent();
		if (j + 1 < i) {
			this.featureFragment.viewPager.setCurrentItem(j + 1);
			return;
		}
		this.featureFragment.viewPager.setCurrentItem(0);
	}
}
