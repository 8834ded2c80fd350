/*
 * Runs when the clear-subscriptions dialog button is clicked. For each channel it reads from the
 * provider, it unsubscribes the channel, deletes each article's zip, mp3 and article files from
 * storage, and queues a provider update that resets the article's downloaded flags. The queued
 * updates are applied in one batch after the loop. Two local broadcasts then tell listeners that
 * downloads finished and that subscriptions were cleared.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.ArrayList;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class ClearSubscribeListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    ClearSubscribeListener(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        ContentResolver contentresolver = fragment.getSherlockActivity().getContentResolver();
        ArrayList<MediaChannel> arraylist = MediaProviderHelper.getChannelList(contentresolver);
        // Collects one update per article across all channels, so the provider is written in a
        // single batch rather than once per row.
        ArrayList<ContentProviderOperation> arraylist1 = new ArrayList<ContentProviderOperation>();
        for (MediaChannel mediachannel : arraylist) {
            String s = mediachannel.channel_id;
            MediaProviderHelper.setChannelSubscribe(contentresolver, s, false, true);
            ArrayList<MediaArticle> arraylist2 = MediaProviderHelper.getChannelArticles(contentresolver, s);
            // Built once per channel and not changed inside the loop, so the same values reset
            // downloaded and audio_downloaded to 0 for every article of the channel.
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("downloaded", Integer.valueOf(0));
            contentvalues.put("audio_downloaded", Integer.valueOf(0));
            for (MediaArticle mediaarticle : arraylist2) {
                // The files are deleted before the flag update is even queued, so they are gone
                // whether or not the later batch succeeds.
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articleZipPath(mediaarticle.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.mp3Path(mediaarticle.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil.toFile(ArticleFileUtil.articlePath(mediaarticle.uuid)));
                arraylist1.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(mediaarticle.uuid)).withValues(contentvalues).build());
            }
            // Only channels whose has_cache equals 1 also have their download records cleared
            // through the helper.
            if (mediachannel.has_cache == 1)
                MediaProviderHelper.clearChannelDownloads(contentresolver, s);
        }

        // applyBatch is skipped when no channel had any articles. A failed batch is only logged,
        // and execution moves on to the broadcasts.
        if (arraylist1.size() > 0)
            try {
                contentresolver.applyBatch(ProviderInfo.getAuthority(), arraylist1);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        // Both broadcasts are sent even when the batch throws, so receivers refresh from whatever
        // state the provider now holds.
        LocalBroadcastManager.getInstance(fragment.getSherlockActivity()).sendBroadcast(new Intent("com.altatro.article_subscribe_download_finish"));
        LocalBroadcastManager.getInstance(fragment.getSherlockActivity()).sendBroadcast(new Intent("com.altatro.subscribe_clear"));
    }
}
