/*
 * Posted by ArticleLoadTask.loadArticle when a load fails with the message "404"; it shows a long
 * article_not_found toast and finishes the reader activity.
 */
package com.altatro.ting.ui;

import android.widget.Toast;

import com.altatro.ting.R;

final class ShowNotFoundAndFinishRunnable
    implements Runnable
{

    ShowNotFoundAndFinishRunnable(ArticleLoadTask articleloadtask)
    {
        task = articleloadtask;
    }

    @Override
    public final void run()
    {
        Toast.makeText(task.activity, task.activity.getString(R.string.article_not_found), 1).show();
        task.activity.finish();
    }

    final ArticleLoadTask task;
}
