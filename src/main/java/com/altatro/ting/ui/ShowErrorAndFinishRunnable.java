/*
 * Posted by ArticleLoadTask.loadArticle when a load fails with the message "403"; it shows a long
 * access_forbidden toast and finishes the reader activity.
 */
package com.altatro.ting.ui;

import android.widget.Toast;

import com.altatro.ting.R;

final class ShowErrorAndFinishRunnable
    implements Runnable
{

    ShowErrorAndFinishRunnable(ArticleLoadTask articleloadtask)
    {
        task = articleloadtask;
    }

    @Override
    public final void run()
    {
        Toast.makeText(task.activity, task.activity.getString(R.string.access_forbidden), 1).show();
        task.activity.finish();
    }

    final ArticleLoadTask task;
}
