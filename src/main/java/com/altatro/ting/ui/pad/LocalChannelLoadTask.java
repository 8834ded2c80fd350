/*
 * Reads a category's channels from the local content provider in the background and shows them in
 * the split view's list. articlesLoaded is cleared when loading starts and set again in
 * onPostExecute, and categoryId is checked against the fragment's current selection so results for
 * a category already left are dropped. In refresh mode it shows any local channels at once, or the
 * loading indicator when there are none, and then starts a CategoryChannelLoadTask for the current
 * selection. Outside refresh mode it only installs an adapter over the result.
 */
package com.altatro.ting.ui.pad;

import android.os.AsyncTask;

import com.altatro.dict.AppConstants;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.adapter.ChannelAdapter;

import java.util.ArrayList;

final class LocalChannelLoadTask extends AsyncTask<String, Integer, ArrayList<MediaChannel>> {
    final PadSplitViewFragment fragment;
    String categoryId;
    /**
     * Chooses refresh mode in onPostExecute and is passed as the first flag of
     * getChannelsByCategoryPage.
     */
    boolean isRefresh;

    @Override
    protected final ArrayList<MediaChannel> doInBackground(String... params) {
        return loadChannels(params);
    }

    @Override
    protected final void onPostExecute(ArrayList<MediaChannel> channels) {
        super.onPostExecute(channels);
        fragment.articlesLoaded = true;
        fragment.hideLoading();
        // A stale result is dropped here without starting a server fetch, though articlesLoaded is
        // already true and loading is hidden.
        if (categoryId.equals(fragment.selectedChannelId)) {
            if (isRefresh) {
                if (channels != null && channels.size() > 0) {
                    fragment.channels = channels;
                    fragment.articleList.setAdapter(null);
                    fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), channels,
                            fragment.articleList);
                    fragment.articleList.setAdapter(fragment.channelAdapter);
                } else {
                    // With nothing local, the loading indicator stays up until
                    // CategoryChannelLoadTask hides it.
                    fragment.showLoading();
                }
                // fetch fresh data from the server after showing the local copy
                new CategoryChannelLoadTask(fragment, (byte) 0).execute(new String[]{fragment.selectedChannelId});
                return;
            }
            // Outside refresh mode the result replaces the adapter directly, with no detach first
            // and no server fetch.
            fragment.channels = channels;
            fragment.channelAdapter = new ChannelAdapter(
                    fragment.getSherlockActivity(), channels, fragment.articleList);
            fragment.articleList.setAdapter(fragment.channelAdapter);
        }
    }

    LocalChannelLoadTask(PadSplitViewFragment splitViewFragment, boolean z) {
        this.fragment = splitViewFragment;
        this.isRefresh = z;
    }

    private ArrayList<MediaChannel> loadChannels(String... params) {
        try {
            fragment.articlesLoaded = false;
            // params[0] must be non-null, since equals is called on it just after.
            this.categoryId = params[0];
            // The two special ids read nothing and return null; other ids read page 0 of their
            // category.
            if (!categoryId.equals(AppConstants.ERROR_CODE_1025)) {
                if (categoryId.equals(AppConstants.ERROR_CODE_1024)) {
                    return null;
                }
                if (categoryId != null) {
                    return MediaProviderHelper.getChannelsByCategoryPage(
                            fragment.getSherlockActivity().getContentResolver(), categoryId, isRefresh, false, 0);
                }
                return MediaProviderHelper.getAllChannels(fragment.getSherlockActivity().getContentResolver());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onChannelsLoaded(ArrayList<MediaChannel> channels) {
        super.onPostExecute(channels);
        fragment.articlesLoaded = true;
        fragment.hideLoading();
        if (categoryId.equals(fragment.selectedChannelId)) {
            if (isRefresh) {
                if (channels != null && channels.size() > 0) {
                    fragment.channels = channels;
                    fragment.articleList.setAdapter(null);
                    fragment.channelAdapter = new ChannelAdapter(fragment.getSherlockActivity(), channels,
                            fragment.articleList);
                    fragment.articleList.setAdapter(fragment.channelAdapter);
                } else {
                    fragment.showLoading();
                }
                new CategoryChannelLoadTask(fragment, (byte) 0).execute(new String[]{fragment.selectedChannelId});
                return;
            }
            fragment.channels = channels;
            fragment.channelAdapter = new ChannelAdapter(
                    fragment.getSherlockActivity(), channels, fragment.articleList);
            fragment.articleList.setAdapter(fragment.channelAdapter);
        }
    }
}
