package com.altatro.ting.util;

/**
 * 进度回调接口,后台正在进行一个耗时的操作,我们想在界面显示进度,回调onProgress(int index)就行了
 */
public interface ProgressCallback {
	/**
	 * 中途进度更新
	 */
	void onProgress(int index);

	/**
	 * 操作完毕之后要做的事情
	 */
	void onComplete();
}
