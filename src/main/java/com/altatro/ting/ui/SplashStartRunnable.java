/*
 * Decides where the splash screen goes next. It records the session start time once. A launch with
 * the custom VIEW action and extras opens the given article, and SplashCallback shows and hides a
 * loading dialog meanwhile. Any other launch opens the pad or phone main screen and finishes the
 * splash.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ui.pad.PadMainPageActivity;
import com.altatro.ting.util.NetworkUtil;

import java.util.Date;

final class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Only set when unset, so re-entering the splash keeps the original session start.
        if (EudicApplication.sessionStartTime == null) {
            EudicApplication.setSessionStartTime(new Date(System.currentTimeMillis()));
        }

        Intent intent = activity.getIntent();
        Bundle data = intent.getExtras();

        // The action must match and extras must be present; otherwise the normal launch path runs.
        if ("com.altatro.ting.intent.action.VIEW".equals(intent.getAction()) && data != null) {
            // 带有文章参数的启动请求
            String articleID = data.getString("article_id");
            String timestamp = data.getString("timestamp");
            String uuid = data.getString("channel_id");

            // The splash is not finished in this branch; the callback only shows and dismisses the
            // loading dialog.
            NetworkUtil.openArticle(activity, false, articleID, uuid, timestamp, new SplashCallback(this));

        } else {

            // Landscape support selects the pad main page; otherwise the tab manager opens.
            if (EudicApplication.supportLandscape) {
                activity.startActivity(new Intent(activity, PadMainPageActivity.class));
            } else {
                activity.startActivity(new Intent(activity, TabManagerActivity.class));
            }
            // Finishing the splash keeps it off the back stack.
            activity.finish();
        }
    }
}
