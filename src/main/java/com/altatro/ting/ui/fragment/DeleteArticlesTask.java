/*
 * Task that removes downloaded article content behind a modal spinner. Filter 0 clears each
 * article checked in selectedStates, and filter 1 clears every download of the current channel.
 * The worker returns the filter unchanged; the UI-thread completion clears the selection and
 * rebuilds the list when ArticleListFragment.adapterDirty is set. It then closes the activity
 * (filter 1, or no articles left) or reloads the list. onPreExecute stores the dialog in
 * fragment.progressDialog so completion can dismiss it.
 */
package com.altatro.ting.ui.fragment;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.os.AsyncTask;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;

import java.util.Map;

final class DeleteArticlesTask extends AsyncTask {
    final ArticleListFragment fragment;

    private DeleteArticlesTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    DeleteArticlesTask(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    private Integer deleteInBackground(Integer... params) {
        int type = params[0].intValue();
        try {
            MediaArticle mediaArticle;
            int pos;
            switch (type) {
                case 0:
                    // Only entries whose value is true are cleared; each key is turned into a
                    // string id for the provider lookup.
                    if (this.fragment.selectedStates.size() > 0) {
                        ContentResolver cr = this.fragment.getSherlockActivity().getContentResolver();
                        for (Map.Entry entry : this.fragment.selectedStates.entrySet()) {
                            Object articleId = entry.getKey();
                            if (((Boolean) entry.getValue()).booleanValue()) {
                                mediaArticle = MediaProviderHelper.getArticle(cr, String.valueOf(articleId));
                                MediaProviderHelper.clearArticleDownload(this.fragment.getSherlockActivity().getContentResolver(), mediaArticle);
                                try {
                                    // The in-memory list loses the article only when indexOf finds
                                    // an equal MediaArticle, so removal depends on the fetched
                                    // article being equal to the loaded entry.
                                    pos = this.fragment.articles.indexOf(mediaArticle);
                                    if (pos >= 0 && pos <= this.fragment.articles.size() - 1) {
                                        this.fragment.articles.remove(mediaArticle);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                    break;
                case 1:
                    MediaProviderHelper.clearChannelDownloads(this.fragment.getSherlockActivity().getContentResolver(), this.fragment.channel.channel_id);
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The filter is returned even when deletion threw, so completion still follows its usual
        // path; any other filter value clears nothing.
        return Integer.valueOf(type);
    }

    private void onDeleted(Integer filter) {
        super.onPostExecute(filter);
        try {
            if (this.fragment.progressDialog != null) {
                this.fragment.progressDialog.dismiss();
            }
            this.fragment.selectedStates.clear();
            if (ArticleListFragment.adapterDirty) {
                ArticleListFragment.adapterDirty = false;
                try {
                    // Detaching and reattaching the adapter makes the ListView rebuild every row
                    // instead of reusing existing views.
                    this.fragment.listView.setAdapter(null);
                    this.fragment.listView.setAdapter(this.fragment.articleAdapter);
                    this.fragment.articleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (filter.intValue() == 1) {
                this.fragment.getSherlockActivity().finish();
                return;
            }
            // After a filter 0 delete the list is reloaded, and if that leaves it empty the
            // activity closes as well.
            this.fragment.loadArticles(true);
            if (this.fragment.articles.size() == 0) {
                this.fragment.getSherlockActivity().finish();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return deleteInBackground((Integer[]) objArr);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressDialog = new ProgressDialog(this.fragment.getSherlockActivity());
        // Style 0 is the spinner style; the dialog can't be cancelled, so the user waits until the
        // delete finishes.
        this.fragment.progressDialog.setProgressStyle(0);
        this.fragment.progressDialog.setMessage("Delete...");
        this.fragment.progressDialog.setIndeterminate(true);
        this.fragment.progressDialog.setCancelable(false);
        this.fragment.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Object result) {
        onDeleted((Integer) result);
    }
}
