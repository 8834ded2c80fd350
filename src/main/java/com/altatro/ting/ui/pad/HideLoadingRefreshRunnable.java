/*
 * UI-thread task posted by RefreshReceiver: it hides the loading view, then asks the fragment on
 * the pager's current page to refresh, and any failure in that lookup is only logged.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.NetworkUtil;

final class HideLoadingRefreshRunnable implements Runnable {
	
	HideLoadingRefreshRunnable(RefreshReceiver receiver){
		this.receiver = receiver;
	}
	
	final RefreshReceiver receiver;
	
	@Override
	public final void run (){
		NetworkUtil.hideView(receiver.activity.loadingView);
		try {
			((PadBaseFragment)receiver.activity.fragmentAdapter.getFragment(receiver.activity.pager.getCurrentItem())).refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
