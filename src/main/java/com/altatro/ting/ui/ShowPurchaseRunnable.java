/*
 * Posted by ArticleLoadTask.loadArticle when a load fails with the message "402". It shows a long
 * purchase_required toast and starts PurchaseActivity, and only then finishes the reader, so the
 * purchase screen opens before the reader closes.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.widget.Toast;

import com.altatro.ting.R;

final class ShowPurchaseRunnable
    implements Runnable
{

    ShowPurchaseRunnable(ArticleLoadTask articleloadtask)
    {
        task = articleloadtask;
    }

    @Override
    public final void run()
    {
        Toast.makeText(task.activity, task.activity.getString(R.string.purchase_required), 1).show();
        Intent intent = new Intent(task.activity, PurchaseActivity.class);
        task.activity.startActivity(intent);
        task.activity.finish();
    }

    final ArticleLoadTask task;
}
