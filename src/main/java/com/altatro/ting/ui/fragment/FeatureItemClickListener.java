/*
 * Opens the article behind the pager's current page.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class FeatureItemClickListener implements View.OnClickListener {
	final FeatureFragment featureFragment;

	FeatureItemClickListener(FeatureFragment featureFragment) {
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			// With an adPlacer the pager position counts ad pages, so it is mapped back to the
			// article index before opening; without one the two indexes are the same.
			if (this.featureFragment.adPlacer != null) {
				this.featureFragment.openArticle(
						this.featureFragment.adPlacer
								.getOriginalPosition(this.featureFragment.viewPager
										.getCurrentItem()));
			} else {
				this.featureFragment.openArticle(
						this.featureFragment.viewPager.getCurrentItem());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
