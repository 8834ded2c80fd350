package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class FeatureContentObserver extends ContentObserver {
	final FeatureFragment featureFragment;

	FeatureContentObserver(FeatureFragment paramFeatureFragment, Handler paramHandler) {
		super(paramHandler);
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		// autoRefresh is cleared on every change, but the fragment reloads only when selfChange is
		// true.
		this.featureFragment.autoRefresh = false;
		if (paramBoolean) {
			this.featureFragment.notifyDataChanged();
		}
	}
}
