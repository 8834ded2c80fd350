/*
 * Wipes a channel's downloads when the dialog is answered, whatever button value arrives in which.
 * It calls setChannelSubscribe with false and true, deletes each article's article, mp3 and zip
 * paths from storage, and batches one provider update per article that resets downloaded and
 * audio_downloaded to 0. After clearing the channel's cache flag and applying the batch, it
 * reloads the channel and sends a local broadcast. Finally it either finishes the activity in
 * preview mode or reloads the article list.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.ArrayList;

final class ResetDownloadsDialogListener implements DialogInterface.OnClickListener {
    final ArticleListFragment listFragment;

    ResetDownloadsDialogListener(ArticleListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        MediaProviderHelper.setChannelSubscribe(this.listFragment.contentResolver, this.listFragment.channelId, false, true);
        ArrayList<MediaArticle> articleList = MediaProviderHelper.getChannelArticles(this.listFragment.contentResolver, this.listFragment.channelId);
        // One ContentValues is shared by every update in the batch, because the reset values are
        // the same for each article.
        ContentValues clean = new ContentValues();
        clean.put("downloaded", Integer.valueOf(0));
        clean.put("audio_downloaded", Integer.valueOf(0));
        for (MediaArticle article : articleList) {
            // Each article's files are deleted here, before any provider update in the batch runs.
            ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articlePath(article.uuid)));
            ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.mp3Path(article.uuid)));
            ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articleZipPath(article.uuid)));
            batch.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(article.uuid)).withValues(clean).build());
        }
        MediaProviderHelper.clearChannelHasCache(this.listFragment.contentResolver, this.listFragment.channelId);
        // A channel with no articles skips applyBatch; batch failures are only printed, and the
        // reload, broadcast and mode-dependent step below still run.
        if (batch.size() > 0) {
            try {
                this.listFragment.contentResolver.applyBatch(ProviderInfo.getAuthority(), batch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.listFragment.reloadChannel();
        LocalBroadcastManager.getInstance(this.listFragment.getSherlockActivity()).sendBroadcast(new Intent("com.altatro.article_subscribe_download_finish"));
        if (this.listFragment.isPreviewMode) {
            this.listFragment.activity.finish();
        } else {
            this.listFragment.loadArticles(true);
        }
    }
}
