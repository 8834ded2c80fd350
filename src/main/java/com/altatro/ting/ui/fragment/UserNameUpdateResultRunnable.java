package com.altatro.ting.ui.fragment;

import android.widget.Toast;

import java.net.URLEncoder;

/**
 * Applies the nickname result; code 1 means success and any other value means failure.
 */
final class UserNameUpdateResultRunnable implements Runnable {
    final UserNameUpdateTask task;
    final int resultCode;

    UserNameUpdateResultRunnable(UserNameUpdateTask instance, int result) {
        task = instance;
        resultCode = result;
    }

    @Override
    public final void run() {
        try {
            task.fragment.dismissProgress();
            if (resultCode == 1) {
                Toast.makeText(task.fragment.getSherlockActivity(), "修改昵称成功", Toast.LENGTH_SHORT).show();
                // Encoded so quotes or spaces in the name cannot break the JavaScript string
                // literal; each % is escaped once more, as the web view decodes the URL before
                // the script runs.
                String encodedName = URLEncoder.encode(task.name, "UTF-8").replace("%", "%25");
                task.fragment.webView.getWebView().loadUrl("javascript:setUserName('" + encodedName + "')");
            } else {
                Toast.makeText(task.fragment.getSherlockActivity(), "修改失败，请重试", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
