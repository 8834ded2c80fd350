/*
 * Runnable that calls updateView on its fragment each time it runs, so a fragment refresh can be
 * handed to a handler or executor as a task.
 */
package com.altatro.ting.ui.pad;

final class PadFeatureUpdater implements Runnable {
	
	final PadFeatureFragment fragment;
	
	PadFeatureUpdater(PadFeatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
			
			fragment.updateView();
	}
}
