/*
 * Returns true from every long click, so the view it is set on consumes the event and nothing
 * further responds.
 */
package com.altatro.ting.ui;

import android.view.View;

final class ReaderHeaderLongClickConsumer implements View.OnLongClickListener {
	final ReaderActivity activity;
	
	ReaderHeaderLongClickConsumer(ReaderActivity activity) {
		this.activity = activity;
	}

	// 吃掉长按事件
	public final boolean onLongClick(View v) {
		return true;
	}
}
