/*
 * Queues the list fragment's selected articles for download when clicked. It ends any action mode
 * and reads from the content provider each article marked true in selectedStates. For each article
 * that is neither fully downloaded nor already queued, it builds one update setting need_download,
 * is_subscribe and the queue time. The updates are applied in a single applyBatch call after
 * syncAndNotify receives their count; when there is nothing to queue, a toast is shown instead.
 * Afterwards the selection is cleared and, if select mode was on, it is switched off and the
 * adapter is reset.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ProviderInfo;

import java.util.ArrayList;
import java.util.Map;

final class BatchDownloadClickListener implements View.OnClickListener {
    final ArticleListFragment listFragment;

    BatchDownloadClickListener(ArticleListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.listFragment.actionMode != null) {
            this.listFragment.actionMode.finish();
        }
        // An empty map queues nothing and shows no toast; entries whose value is false are
        // skipped, so an all-false map leads to the toast.
        if (this.listFragment.selectedStates.size() > 0) {
            ContentResolver cr = this.listFragment.getSherlockActivity().getContentResolver();
            ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
            for (Map.Entry entry : this.listFragment.selectedStates.entrySet()) {
                Object uuid = entry.getKey();
                if (((Boolean) entry.getValue()).booleanValue()) {
                    MediaArticle article = MediaProviderHelper.getArticle(cr, String.valueOf(uuid));
                    ContentValues values = new ContentValues();
                    ContentProviderOperation Op;
                    // Fully downloaded means both audio_downloaded and downloaded are 1; an
                    // article already flagged need_download is skipped too, so a second click
                    // neither requeues it nor changes its add time.
                    if ((article.audio_downloaded == 1 && article.downloaded == 1) || article.need_download == 1) {
                        Op = null;
                    } else {
                        values.put("need_download", Integer.valueOf(1));
                        values.put("is_subscribe", Integer.valueOf(1));
                        values.put("need_download_add_time", Long.valueOf(System.currentTimeMillis()));
                        Op = ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(String.valueOf(uuid))).withValues(values).build();
                    }
                    if (Op != null) {
                        batch.add(Op);
                    }
                }
            }
            int count = batch.size();
            if (count == 0) {
                Toast.makeText(this.listFragment.getSherlockActivity(), this.listFragment.activity.getString(ResourceIds.no_article_to_download), 0).show();
            } else {
                // syncAndNotify receives the number of queued updates before the batch is written
                // to the provider.
                EudicApplication.syncAndNotify(this.listFragment.getSherlockActivity(), count);
                try {
                    cr.applyBatch(ProviderInfo.getAuthority(), batch);
                } catch (RemoteException e) {
                    // Provider failures are rethrown unchecked, which ends the handler before the
                    // selection is cleared below.
                    throw new RuntimeException("Problem applying batch operation", e);
                } catch (OperationApplicationException e2) {
                    throw new RuntimeException("Problem applying batch operation", e2);
                }
            }
        }
        // The selection is cleared whether or not anything was queued.
        this.listFragment.selectedStates.clear();
        if (ArticleListFragment.selectMode) {
            ArticleListFragment.selectMode = false;
            this.listFragment.resetAdapter();
        }
    }
}
