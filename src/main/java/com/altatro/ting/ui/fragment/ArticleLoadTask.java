/*
 * Task that has FrdicApiClient.fetchMediaInfo called for the article ids stored under the "-10000"
 * channel key, then reloads the fragment's channel articles from the provider. onPreExecute shows
 * the fragment's progress, and the worker thread sends the ids as comma-separated batches of at
 * most 30. The UI-thread completion swaps the new list into the fragment, refreshes its adapter
 * and dismisses its progress dialog.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;

import java.util.ArrayList;

final class ArticleLoadTask extends AsyncTask {
    final ArticleListFragment fragment;

    private ArticleLoadTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    ArticleLoadTask(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    private Void loadInBackground() {
        try {
            String uuids;
            // count is getChannelArticleCount's result divided by 30 with truncation, e.g. 65
            // gives 2; the batch loop below stops once its batch index exceeds it.
            int count = MediaProviderHelper.getChannelArticleCount(this.fragment.getSherlockActivity().getContentResolver(), "-10000") / 30;
            ArrayList<String> ids = MediaProviderHelper.getArticleUuids(this.fragment.getSherlockActivity().getContentResolver(), "-10000");
            // Fewer than 30 ids go out in one request; ArrayList.toString gives "[a, b]", and
            // stripping the brackets leaves "a, b".
            if (ids.size() < 30) {
                uuids = ids.toString();
                String tmp = uuids.replace("[", "");
                uuids = tmp.replace("]", "");
                FrdicApiClient.getInstance().fetchMediaInfo(uuids, false);
            } else {
                // Request the media info in batches of 30 ids
                int i = 0;
                // With 65 ids and count 2, batches cover indexes 0-29, 30-59 and 60-64, then i
                // becomes 3, which exceeds count, so the loop ends; it also ends once i*30 reaches
                // ids.size().
                while (true) {
                    int startIndex = i * 30;
                    if (startIndex >= ids.size()) {
                        break;
                    }
                    ArrayList<String> queryList = new ArrayList();
                    startIndex = i * 30;
                    while (startIndex < (i + 1) * 30 && startIndex < ids.size()) {
                        try {
                            queryList.add((String) ids.get(startIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startIndex++;
                    }
                    if (queryList.size() > 0) {
                        uuids = queryList.toString();
                        String tmp2 = uuids.replace("[", "");
                        uuids = tmp2.replace("]", "");
                        FrdicApiClient.getInstance().fetchMediaInfo(uuids, false);
                    }
                    i++;
                    if (i > count) {
                        break;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Failures are only logged and null is always returned, so onLoaded still reloads the
        // list.
        return null;
    }

    private void onLoaded(Void x) {
        super.onPostExecute(x);
        try {
            ArrayList<MediaArticle> articles = MediaProviderHelper.getChannelArticles(this.fragment.contentResolver, this.fragment.channelId);
            this.fragment.articles = articles;
            this.fragment.articleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed even when the reload above throws.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadInBackground();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.showProgress();
    }

    @Override
    protected final void onPostExecute(Object result) {
        onLoaded((Void) result);
    }
}
