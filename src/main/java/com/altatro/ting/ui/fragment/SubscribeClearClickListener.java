/*
 * Unsubscribes every stored channel, deletes each article's downloaded files and marks those
 * articles as not downloaded, then broadcasts two local actions so that screens can refresh. File
 * deletions happen at once for each article, while the flag updates are collected and applied in
 * one batch at the end.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.ArrayList;

final class SubscribeClearClickListener implements DialogInterface.OnClickListener {
    final SettingFragmentView view;

    SubscribeClearClickListener(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ContentResolver contentResolver = this.view.getSherlockActivity().getContentResolver();
        ArrayList<MediaChannel> channelList = MediaProviderHelper.getChannelList(contentResolver);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // For example, two channels with 3 and 0 articles give two unsubscribe writes and three
        // queued updates.
        for (MediaChannel mediaChannel : channelList) {
            String channelId = mediaChannel.channel_id;
            // Each channel is unsubscribed before its articles are cleaned.
            MediaProviderHelper.setChannelSubscribe(contentResolver, channelId, false, true);
            ArrayList<MediaArticle> channelArticles = MediaProviderHelper.getChannelArticles(contentResolver, channelId);
            // One value set per channel is reused for every article's update and sets both
            // download flags to 0.
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded", (Integer) 0);
            contentValues.put("audio_downloaded", (Integer) 0);
            for (MediaArticle mediaArticle : channelArticles) {
                // Removes the zip, the mp3 and the article path derived from the article's uuid.
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articleZipPath(mediaArticle.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.mp3Path(mediaArticle.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articlePath(mediaArticle.uuid)));
                Uri buildArticleUri = ArticleContract.buildArticleUri(mediaArticle.uuid);
                // The update is only queued here, so the rows change when applyBatch runs.
                operations.add(ContentProviderOperation.newUpdate(buildArticleUri).withValues(contentValues).build());
            }
            // Download records are cleared only for channels whose has_cache equals 1.
            if (mediaChannel.has_cache == 1) {
                MediaProviderHelper.clearChannelDownloads(contentResolver, channelId);
            }
        }
        // The batch is skipped when no channel has any articles.
        if (operations.size() > 0) {
            try {
                contentResolver.applyBatch(ProviderInfo.getAuthority(), operations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both broadcasts are sent whether or not the batch succeeded.
        LocalBroadcastManager firstManager = LocalBroadcastManager.getInstance(this.view.getSherlockActivity());
        Intent intent = new Intent();
        intent.setAction("com.altatro.article_subscribe_download_finish");
        firstManager.sendBroadcast(intent);
        LocalBroadcastManager secondManager = LocalBroadcastManager.getInstance(this.view.getSherlockActivity());
        Intent intent2 = new Intent();
        intent2.setAction("com.altatro.subscribe_clear");
        secondManager.sendBroadcast(intent2);
    }
}
