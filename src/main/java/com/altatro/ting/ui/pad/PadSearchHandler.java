/*
 * Handles search commands for the search activity, keyed on msg.what. Message 1 shows the loading
 * view, cancels any running search task and starts a new ChannelLoadTask with msg.obj as the
 * query. Messages 0 and 2 both hide the loading view, cancel the running task, clear the channel
 * list and refresh the result adapter. searchCancelled is set to true before each cancel and reset
 * to false only just before a new task is created; any other what value is ignored.
 */
package com.altatro.ting.ui.pad;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.altatro.ting.util.NetworkUtil;

final class PadSearchHandler extends Handler {
	
	final PadSearchFragmentActivity activity;
	
	PadSearchHandler(PadSearchFragmentActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:		
			NetworkUtil.hideView(activity.loadingView);
			if(activity.searchTask!= null){
				activity.searchCancelled = true;
				activity.searchTask.cancel(true);
			}
			activity.channels.clear();
			activity.resultAdapter.notifyDataSetChanged();
			break;
		case 1:
			NetworkUtil.showView(activity.loadingView);
			try {
				if(activity.searchTask!= null){
					activity.searchCancelled = true;
					activity.searchTask.cancel(true);
				}
				activity.searchCancelled = false;
				// String.valueOf turns a null obj into the text "null", so the task always
				// receives a non-null string.
				activity.searchTask = new ChannelLoadTask(activity);
				// From Honeycomb on, a plain execute runs AsyncTasks one at a time, so the thread
				// pool executor is named explicitly for this search.
				if (NetworkUtil.hasHoneycomb()) {
					activity.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(msg.obj));
				} else {
					activity.searchTask.execute(String.valueOf(msg.obj));
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			NetworkUtil.hideView(activity.loadingView);
			if(activity.searchTask!= null){
				activity.searchCancelled = true;
				activity.searchTask.cancel(true);
			}
			activity.channels.clear();
			activity.resultAdapter.notifyDataSetChanged();
			
			break;
		}	
		
		
	}
	
	
}
