/*
 * Fetches the category's channel list from the server through FrdicApiClient on a background
 * thread, then reports the outcome on the UI thread. The fragment's busy flag is raised before the
 * fetch and cleared, together with isRefreshing, once the Boolean result arrives. A null or false
 * result puts the error text into the list's empty view and shows a toast. The refresh progress on
 * ChannelsActivity is then turned off.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.ui.ChannelsActivity;

final class ChannelRefreshTask extends AsyncTask<Object, Object, Object> {
	final ChannelListFragment fragment;
	ChannelRefreshTask(ChannelListFragment fragment) {
		this.fragment = fragment;
	}

	  @Override
    protected final Object doInBackground(Object[] objs) {
        fragment.busy = true;
		 return FrdicApiClient
                 .getInstance().fetchChannelList(fragment.categoryId);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The fetch result is a Boolean, and null counts as failure just like false.
        Boolean result = (Boolean) obj;
        try {
            fragment.isRefreshing = false;
            fragment.busy = false;
            if (result != null && result) {

            } else {
                // Without a pull list, the method returns before the refresh progress is turned
                // off.
                if (fragment.pullList == null)
                    return;
                // The error text is set only when the list has an empty view, which is cast to
                // TextView.
                if (((ListView) fragment.pullList
                        .getRefreshableView()).getEmptyView() != null) {

                    ((TextView) ((ListView) fragment.pullList
                            .getRefreshableView()).getEmptyView())
                            .setText(fragment.getString(ResourceIds.channel_list_error));
                }

                Toast.makeText(fragment.getSherlockActivity(), fragment.getString(ResourceIds.channel_list_error_toast),
                        Toast.LENGTH_SHORT)
                        .show();
            }
            // refreshItem is a static field on ChannelsActivity, so this reaches whichever refresh
            // item it holds at this moment.
            if (ChannelsActivity.refreshItem != null)
                ChannelsActivity.refreshItem.showProgress(false);
        } catch (Exception e) {
        }
    }

	/**
	 * Performs the same fetch as doInBackground, including raising the busy flag.
	 */
	private Boolean fetchChannels() {
		fragment.busy = true;
		return FrdicApiClient.getInstance().fetchChannelList(
				fragment.categoryId);
	}

	/**
	 * Repeats the steps of onPostExecute for a result that is already typed as Boolean.
	 */
	private void handleResult(Boolean result) {
		try {
            fragment.isRefreshing = false;
            fragment.busy = false;
            if (result != null && result) {

            } else {
            	if (fragment.pullList == null)
                    return;
            	if (((ListView) fragment.pullList
                        .getRefreshableView()).getEmptyView() != null) {

					((TextView) ((ListView) fragment.pullList
                            .getRefreshableView()).getEmptyView())
                            .setText(fragment.getString(ResourceIds.channel_list_error));
                }

				Toast toast = Toast.makeText(fragment.getSherlockActivity(), fragment.getString(ResourceIds.channel_list_error_toast),
                        Toast.LENGTH_SHORT);
                toast.show();
            }
            if (ChannelsActivity.refreshItem != null)
                ChannelsActivity.refreshItem.showProgress(false);
        } catch (Exception e) {
        }
	}
}
