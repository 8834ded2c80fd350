/*
 * Clears the stored downloads of articles whose zip file is older than the retention period chosen
 * under key_auto_clean_cache in the default shared preferences. MediaTaskManager.cleanCache starts
 * it with no callback. It walks the channels returned by MediaProviderHelper, then each channel's
 * articles, checks each zip file's modification time and asks MediaProviderHelper to clear the
 * download once the file is too old.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;

import java.io.File;
import java.util.ArrayList;

final class CleanCacheTask extends AsyncTask {
    final MediaTaskManager manager;

    CleanCacheTask(MediaTaskManager taskManager) {
        manager = taskManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return cleanCache();
    }

    private Integer cleanCache() {

        int type = PreferenceManager.getDefaultSharedPreferences(manager.context).getInt("key_auto_clean_cache", 0);
        // Preference value 0 turns cleaning off and returns 0 before any channel is read.
        if (type == 0) {
            return 0;
        }

        ArrayList<MediaChannel> channels = MediaProviderHelper.getChannelsFiltered(
                manager.context.getContentResolver(),
                false);

        long now = System.currentTimeMillis();

        // Preference values 1, 2 and 3 select 15, 30 and 90 days; a value outside 0 to 3 throws
        // when the array is indexed.
        int[] tdays = new int[] {
                0, 15, 30, 90
        };
        long days = tdays[type];
        // Kept in seconds to match diff below: value 2 gives 30 * 86400 = 2592000.
        long interval = days * 24 * 60 * 60;

        for (MediaChannel c : channels) {
            ArrayList<MediaArticle> articles = MediaProviderHelper
                    .getChannelArticles(manager.context.getContentResolver(), c.channel_id);
            for (MediaArticle a : articles) {
                String filePath = ArticleFileUtil.articleZipPath(a.uuid);
                File file = new File(filePath);
                // Articles with no zip file on disk are skipped.
                if (file.exists()) {
                    long fileTime = file.lastModified();
                    // File age in seconds: a file modified 31 days ago gives about 2678400, which
                    // exceeds the 30-day interval, so its download is cleared.
                    long diff = (now - fileTime) / 1000;
                    if (diff > interval) {

                        MediaProviderHelper.clearArticleDownload(manager.context.getContentResolver(), a);

                    }
                }
            }
        }

        // 1 means a cleaning pass ran; the task does not override onPostExecute, so nothing here
        // reads it.
        return 1;
    }

}
