/*
 * Sets autoRefresh to true before notifyDataChanged, so that call sees the flag set;
 * FeatureContentObserver clears it again.
 */
package com.altatro.ting.ui.fragment;

final class FeatureUpdateRunnable implements Runnable {
	final FeatureUpdateReceiver receiver;

	FeatureUpdateRunnable(FeatureUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.featureFragment.autoRefresh = true;
		this.receiver.featureFragment.notifyDataChanged();
	}
}
