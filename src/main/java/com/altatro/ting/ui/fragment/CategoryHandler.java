/*
 * Handler that drives the category fragment's search results from message codes: 0 and 2 cancel
 * any running ChannelLoadTask and empty the channel list, with 0 also hiding the soft keyboard for
 * TabManagerActivity.searchView. Code 1 cancels the running loader and starts a new
 * ChannelLoadTask for the query text in message.obj. The fragment's loading flag is set to true
 * just before each cancel, and code 1 sets it back to false before starting the new task. Other
 * codes are ignored.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.altatro.ting.ui.TabManagerActivity;
import com.altatro.ting.util.NetworkUtil;

final class CategoryHandler extends Handler {
    final CategoryListFragment fragment;

    CategoryHandler(CategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Clear the results and hide the soft keyboard
                NetworkUtil.hideView(this.fragment.progressView);
                // Cancel only when a loader exists; dataLoader keeps pointing at the cancelled
                // task afterwards.
                if (this.fragment.dataLoader != null) {
                    this.fragment.loading = true;
                    this.fragment.dataLoader.cancel(true);
                }
                this.fragment.channels.clear();
                this.fragment.sidebarAdapter.notifyDataSetChanged();
                try {
                    // Any failure while getting the input service or the search view's window
                    // token is only logged, leaving the cleared list in place.
                    InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getSherlockActivity()
                            .getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(TabManagerActivity.searchView.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Start a new search for the text in message.obj
                NetworkUtil.showView(this.fragment.progressView);
                try {
                    if (this.fragment.dataLoader != null) {
                        this.fragment.loading = true;
                        this.fragment.dataLoader.cancel(true);
                    }
                    this.fragment.loading = false;
                    this.fragment.dataLoader = new ChannelLoadTask(this.fragment, (byte) 0);
                    // On the thread-pool executor the new search runs alongside other AsyncTasks
                    // instead of waiting behind them on the default serial executor; message.obj
                    // passes through String.valueOf, so a null obj becomes the text "null".
                    if (NetworkUtil.hasHoneycomb()) {
                        this.fragment.dataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{String.valueOf(message.obj)});
                    } else {
                        this.fragment.dataLoader.execute(new String[]{String.valueOf(message.obj)});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Clear the results
                NetworkUtil.hideView(this.fragment.progressView);
                if (this.fragment.dataLoader != null) {
                    this.fragment.loading = true;
                    this.fragment.dataLoader.cancel(true);
                }
                this.fragment.channels.clear();
                this.fragment.sidebarAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
