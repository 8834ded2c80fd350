/*
 * Keeps the count indicator and the special-title text in step with the selected feature page.
 */
package com.altatro.ting.ui.fragment;

import android.support.v4.view.ViewPager;

import com.altatro.ting.io.model.MediaArticle;

final class FeaturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FeatureFragment featureFragment;

	FeaturePageChangeListener(FeatureFragment featureFragment) {
		super();
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		try {
			this.featureFragment.countIndicator.setCurrent(position);
			// With an adPlacer, ad pages get an empty title and other pages are mapped to their
			// article index first; without one the page position indexes articles directly. Index
			// errors are caught and printed.
			if (this.featureFragment.adPlacer != null) {
				if (this.featureFragment.adPlacer.isAd(position)) {
					this.featureFragment.specialTitleView.setText("");
				} else {
					this.featureFragment.specialTitleView
							.setText(((MediaArticle) this.featureFragment.articles
									.get(this.featureFragment.adPlacer
											.getOriginalPosition(position))).specialtitle);
				}
			} else {
				this.featureFragment.specialTitleView
						.setText(((MediaArticle) this.featureFragment.articles
								.get(position)).specialtitle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
