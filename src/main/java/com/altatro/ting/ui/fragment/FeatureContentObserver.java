/*
 * On a content change it clears the fragment's autoRefresh flag, and only for changes reported as
 * self changes does it also call notifyDataChanged.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class FeatureContentObserver extends ContentObserver {
	final FeatureFragment featureFragment;

	FeatureContentObserver(FeatureFragment featureFragment, Handler handler) {
		super(handler);
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.featureFragment.autoRefresh = false;
		if (selfChange) {
			this.featureFragment.notifyDataChanged();
		}
	}
}
