/*
 * Looks up the newest article for a key on a background thread and opens it in ReaderActivity, or
 * shows a toast when none is found. The activity field has no constructor or setter here, so
 * callers in the package must assign it before execute.
 */
package com.altatro.ting.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.ui.ReaderActivity;

public final class ArticleIdLookupTask extends AsyncTask {
    Activity activity;

    @Override
    protected Object doInBackground(Object[] params) {
        String key = ((String[]) params)[0];
        FrdicApiClient client = FrdicApiClient.getInstance();
        MediaArticle[] articles = client.fetchLatestArticles(key);
        // Only the first article's uuid is used; a null or empty array gives null, which leads to
        // the not-found toast.
        return articles != null && articles.length > 0 ? articles[0].uuid : null;
    }

    @Override
    protected void onPostExecute(Object result) {
        String id = (String) result;
        super.onPostExecute(id);
        if (id == null) {
            Toast.makeText(JniApi.appcontext, ResourceIds.articleNotFound,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, ReaderActivity.class);
            // The reader receives the article id together with an "auto" flag set to true.
            intent.putExtra("auto", true);
            intent.putExtra("articleId", id);
            activity.startActivity(intent);
        }
    }
}
