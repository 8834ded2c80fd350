/*
 * Loads one page of stored channels for the fragment's category on a background thread and reports
 * to the fragment's handler. It first counts the rows inserted for that category in the current
 * session, which gives the page count and shows whether the shown list is already complete;
 * completeness is signalled with message 2. It then reads page MODE_DEFAULT. The page is posted as
 * a ChannelLoadResult in message 1, unless it is empty after earlier pages, in which case message
 * 2 is sent instead. Without a category id it returns every channel and posts nothing.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.util.CollectionUtils;

import java.util.ArrayList;

final class ChannelPageLoadTask extends
		AsyncTask<Object, Void, ArrayList<MediaChannel>> {
	/**
	 * Set when the session holds fewer than 15 rows but none are shown yet; it is passed on as the
	 * result's empty flag.
	 */
	private boolean emptyRetry;
	private boolean noMoreData;
	final ChannelListFragment fragment;
	private Bundle arguments;
	private boolean reset;
	private boolean append;

	ChannelPageLoadTask(ChannelListFragment channelListFragment,
			Bundle arguments, boolean reset, boolean append) {
		this.fragment = channelListFragment;
		this.arguments = arguments;
		this.reset = reset;
		this.append = append;
	}

	private ArrayList<MediaChannel> queryChannels() {
		// Set before any query runs; ChannelListHandler clears it when message 1 arrives.
		fragment.isRefreshing = true;
		if (fragment.getSherlockActivity() == null)
			return null;
		ContentResolver resolver = fragment
				.getSherlockActivity().getContentResolver();
		ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
		if (resolver == null)
			return channels;
		try {
			if (!TextUtils.isEmpty(fragment.categoryId)) {
				String cateid = fragment.categoryId;
				// Only rows stamped with this session's start time, in milliseconds, are counted.
				String selection = "cateid = ? and last_insert_time= ?";
				Cursor cursor = resolver.query(
						ChannelContract.CONTENT_URI,
						MediaChannel.ChannelsQuery.PROJECTION, selection, new String[] {
								cateid, String.valueOf(EudicApplication
                                .sessionStartTime.getTime()) }, null);
				int sessionChannelCount = 0;
				if (cursor != null) {
					sessionChannelCount = cursor.getCount();
					cursor.close();
				}
				// 15 channels per page
				fragment.MODE_SELECT = sessionChannelCount
						/ 15 + 1;
				// MODE_SELECT is the row count divided by 15, plus one, e.g. 32 rows give 3, 30
				// rows give 3 and 0 rows give 1. Message 2 is sent in three cases: the shown list
				// already holds every session row; the page index has reached MODE_SELECT with no
				// session rows; or fewer than 15 session rows exist and all are shown. The page
				// query below runs in every case.
				if ((!CollectionUtils
						.isEmpty(fragment.channels)
						&& sessionChannelCount != 0
						&& fragment.channels.size() == sessionChannelCount && fragment.MODE_DEFAULT != 0)
						|| (fragment.MODE_DEFAULT >= fragment.MODE_SELECT && sessionChannelCount == 0)
						|| (sessionChannelCount > 0
								&& sessionChannelCount < 15 && fragment.channels
										.size() >= sessionChannelCount)) {
					fragment.handler
							.sendEmptyMessage(2);
				} else {
					if (sessionChannelCount > 0
							&& fragment.channels.size() == 0
							&& sessionChannelCount < 15) {
						emptyRetry = true;
					}
				}
				channels = MediaProviderHelper
						.getChannelsByCategoryPage(
								resolver,
								fragment.categoryId, true,
								true, fragment.MODE_DEFAULT);
				// An empty page while channels are already shown marks the end, so message 2 is
				// sent instead of a result.
				if (channels.size() == 0 && fragment.channels.size() != 0) {
					noMoreData = true;
					fragment.handler
							.sendEmptyMessage(2);
				} else {
					ChannelLoadResult msgResult = new ChannelLoadResult(
							fragment);
					msgResult.arguments = arguments;
					msgResult.reset = reset;
					msgResult.noMoreData = noMoreData;
					msgResult.empty = emptyRetry;
					msgResult.append = append;
					msgResult.channels = channels;
					Message message = new Message();
					message.what = 1;
					message.obj = msgResult;
					fragment.handler.sendMessage(message);
				}
			} else {
				// Without a category id, every stored channel is returned and no message is
				// posted.
				channels = MediaProviderHelper
						.getAllChannels(resolver);
			}
		} catch (Exception e) {
			// Errors are printed, and whatever list has been built so far is returned.
			e.printStackTrace();
		}

		return channels;
	}

	@Override
	protected final ArrayList<MediaChannel> doInBackground(Object[] objs) {
		return queryChannels();
	}
}
