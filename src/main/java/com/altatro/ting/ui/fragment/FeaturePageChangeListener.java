package com.altatro.ting.ui.fragment;

import android.support.v4.view.ViewPager;

import com.altatro.ting.io.model.MediaArticle;

final class FeaturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FeatureFragment featureFragment;

	FeaturePageChangeListener(FeatureFragment paramFeatureFragment) {
		super();
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final void onPageSelected(int paramInt) {
		try {
			this.featureFragment.countIndicator.setCurrent(paramInt);
			// With ads, page positions are mapped back to article indices, and ad pages show an
			// empty title. Errors such as an index out of range are logged.
			if (this.featureFragment.adPlacer != null) {
				if (this.featureFragment.adPlacer.isAd(paramInt)) {
					this.featureFragment.specialTitleView.setText("");
				} else {
					this.featureFragment.specialTitleView
							.setText(((MediaArticle) this.featureFragment.articles
									.get(this.featureFragment.adPlacer
											.getOriginalPosition(paramInt))).specialtitle);
				}
			} else {
				this.featureFragment.specialTitleView
						.setText(((MediaArticle) this.featureFragment.articles
								.get(paramInt)).specialtitle);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
