package com.altatro.ting.ui;

import android.view.View;

final class ReaderLongClickListener2 implements View.OnLongClickListener {
	final ReaderActivity activity;
	
	ReaderLongClickListener2(ReaderActivity activity) {
		this.activity = activity;
	}

	// 吃掉长按事件
	public final boolean onLongClick(View v) {
		return true;
	}
}
