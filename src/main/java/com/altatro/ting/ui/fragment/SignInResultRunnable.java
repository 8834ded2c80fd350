/*
 * Shows the sign-in result from SignInTask on the UI thread after closing the progress dialog.
 */
package com.altatro.ting.ui.fragment;

import android.widget.Toast;

final class SignInResultRunnable implements Runnable {
    final SignInTask task;
    final int status;

    SignInResultRunnable(SignInTask instance, int result) {
        task = instance;
        status = result;
    }

    @Override
    public final void run() {
        int result = status;
        try {
            task.fragment.dismissProgress();
            // Status 1 means success and 2 means already signed in; both show a toast and call
            // setSignIn() in the page. Status 0 only shows a toast, and any other value shows
            // nothing.
            switch (result) {
            case 1:
                Toast.makeText(task.fragment.getSherlockActivity(), "成功签到", Toast.LENGTH_SHORT)
                        .show();

                task.fragment.webView.getWebView().loadUrl("javascript:setSignIn()");

                break;
            case 0:
                Toast.makeText(task.fragment.getSherlockActivity(), "签到失败,请稍后重试",
                        Toast.LENGTH_SHORT).show();

                break;

            case 2:
                Toast.makeText(task.fragment.getSherlockActivity(), "已经签到过",
                        Toast.LENGTH_SHORT).show();

                task.fragment.webView.getWebView().loadUrl("javascript:setSignIn()");
                break;
            }

        } catch (Exception e) {
            // Exceptions from the fragment or web view are printed and swallowed, so none reaches
            // the UI thread.
            e.printStackTrace();
        }
    }
}
