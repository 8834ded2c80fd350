/*
 * UI-thread step of a reload that either reports a load error or refreshes the current page and
 * hides the loading view.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.NetworkUtil;

final class ReloadResultRunnable implements Runnable {
	
	ReloadResultRunnable(ReloadCallback callback, Object result){
		this.callback = callback;
		this.result = result;
	}
	
	final ReloadCallback callback;
	final Object result;
	
	@Override
	public final void run(){
		// Because of &&, result is unboxed only when reloadOnError is true; with reloadOnError
		// false the page refreshes whatever result holds.
		if (callback.reloadOnError && !(Boolean)result){
			NetworkUtil.showLoadError(callback.activity);
		} else {
			try {
				((PadBaseFragment)callback.activity.fragmentAdapter.getFragment(callback.activity.pager.getCurrentItem())).refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
			NetworkUtil.hideView(callback.activity.loadingView);
		}
	}
	
}
