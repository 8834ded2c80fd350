/*
 * Asks the API client to fetch a category's channels from the server in the background, then reads
 * that category's channels through the content resolver and shows them in the fragment's list. The
 * fetch's return value is not used, and a fetch that throws is printed without stopping the local
 * read. categoryId is set in the background step and compared in onPostExecute with the fragment's
 * current selection, so a result for a category the user has already left is dropped.
 */
package com.altatro.ting.ui.pad;

import android.app.Activity;
import android.os.AsyncTask;

import com.altatro.dict.AppConstants;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.adapter.ChannelAdapter;
import com.altatro.ting.util.CollectionUtils;

import java.util.ArrayList;

final class CategoryChannelLoadTask extends AsyncTask<String, Integer, ArrayList<MediaChannel>> {
    final PadSplitViewFragment fragment;
    String categoryId;

    private CategoryChannelLoadTask(PadSplitViewFragment splitViewFragment) {
        this.fragment = splitViewFragment;
    }

    CategoryChannelLoadTask(PadSplitViewFragment splitViewFragment, byte unused) {
        this(splitViewFragment);
    }

    @Override
    protected final ArrayList<MediaChannel> doInBackground(String... params) {
        return loadChannelsInBackground(params);
    }

    @Override
    protected final void onPostExecute(ArrayList<MediaChannel> mediaChannels) {
        super.onPostExecute(mediaChannels);
        fragment.hideLoading();
        // A null or empty result leaves the list's current adapter in place, while loading is
        // hidden in every case; setting the adapter to null first detaches the old one before the
        // new one is built.
        if (categoryId.equals(fragment.selectedChannelId) && !CollectionUtils.isEmpty(mediaChannels)) {
            fragment.channels = mediaChannels;
            fragment.articleList.setAdapter(null);
            fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), mediaChannels,
                    fragment.articleList);
            fragment.articleList.setAdapter(fragment.channelAdapter);
        }
    }

    private ArrayList<MediaChannel> loadChannelsInBackground(String... params) {
        // params[0] must be non-null, since equals is called on it.
        this.categoryId = params[0];
        // These two special ids are never fetched; they yield null, which onPostExecute ignores.
        if (categoryId.equals(AppConstants.ERROR_CODE_1025)
                || categoryId.equals(AppConstants.ERROR_CODE_1024)) {
            return null;
        }
        try {
            FrdicApiClient.getInstance().fetchChannelList(categoryId);
            // noMoreData is reset only when the fetch did not throw.
            this.fragment.noMoreData = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity activity = this.fragment.getSherlockActivity();
        // A detached fragment has no activity and so no content resolver to read from.
        if (activity == null) {
            return null;
        }
        return MediaProviderHelper.getChannelsByCategoryPage(
                activity.getContentResolver(), categoryId, true, false, 0);
    }

    private void showChannels(ArrayList<MediaChannel> mediaChannels) {
        super.onPostExecute(mediaChannels);
        fragment.hideLoading();
        if (categoryId.equals(fragment.selectedChannelId) && !CollectionUtils.isEmpty(mediaChannels)) {
            fragment.channels = mediaChannels;
            fragment.articleList.setAdapter(null);
            fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), mediaChannels,
                    fragment.articleList);
            fragment.articleList.setAdapter(fragment.channelAdapter);
        }
    }
}
