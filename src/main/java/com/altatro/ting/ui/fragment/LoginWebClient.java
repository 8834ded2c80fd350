/*
 * Watches the login web view for URLs containing "code=" and starts a LoginAsyncTask with the text
 * that follows it, using "qq" when loginType is 2 and "weibo" when it is 1.
 * shouldOverrideUrlLoading checks each navigation and shows the progress dialog before the task
 * starts. onPageFinished hides the progress bar and, while the fragment is not logged in, runs the
 * same check on the finished page. In both paths a weibo code equal to "21330" starts no task.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altatro.ting.util.NetworkUtil;

final class LoginWebClient extends WebViewClient {
    final LoginWebFragment fragment;

    LoginWebClient(LoginWebFragment loginwebfragment) {
        fragment = loginwebfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // flag stays true. Returning it tells the web view the URL was handled here and must not
        // be loaded, while returning false lets loading go on.
        boolean flag = true;
        try {
            String s1;
            int i;
            if (fragment.loginType == 2) {
                i = s.indexOf("code=");
                if (i != -1) {
                    // Takes everything after "code=", whose five characters the + 5 skips. For a
                    // URL ending in "?code=abc&state=x", the code passed on is "abc&state=x".
                    s1 = s.substring(i + 5);
                    fragment.showProgressDialog();
                    LoginAsyncTask loginasynctask = new LoginAsyncTask(fragment, (byte) 0);
                    // From Honeycomb on, execute() runs tasks one at a time on a serial executor,
                    // so the thread pool is named to let the login run alongside other tasks.
                    if (NetworkUtil.hasHoneycomb()) {
                        loginasynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                            "qq", s1
                        });
                        return flag;
                    }
                    loginasynctask.execute(new String[] {
                        "qq", s1
                    });
                    return flag;
                }
            } else
            if (fragment.loginType == 1) {
                i = s.indexOf("code=");
                if (i != -1) {
                    s1 = s.substring(i + 5);
                    // A weibo code of "21330" falls through, and the URL loads normally.
                    if (!s1.equals("21330")) {
                        fragment.showProgressDialog();
                        LoginAsyncTask loginasynctask1 = new LoginAsyncTask(fragment, (byte) 0);
                        if (NetworkUtil.hasHoneycomb()) {
                            loginasynctask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                                "weibo", s1
                            });
                            return flag;
                        }
                        loginasynctask1.execute(new String[] {
                            "weibo", s1
                        });
                        return flag;
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception is logged, and the URL then loads normally.
            exception.printStackTrace();
        }
        // Reached for other login types, for URLs without "code=", and for the skipped weibo code.
        return false;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        NetworkUtil.hideView(fragment.progressBar);
        // Only pages that finish loading while loggedIn is false can start a login task here.
        if (!fragment.loggedIn)
            if (fragment.loginType == 2) {
                int i = s.indexOf("code=");
                if (i != -1) {
                    String s1 = s.substring(i + 5);
                    LoginAsyncTask loginasynctask = new LoginAsyncTask(fragment, (byte) 0);
                    if (NetworkUtil.hasHoneycomb())
                        loginasynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                            "qq", s1
                        });
                    else
                        loginasynctask.execute(new String[] {
                            "qq", s1
                        });
                    // Here the dialog is shown after the task starts, the reverse of the order in
                    // shouldOverrideUrlLoading.
                    fragment.showProgressDialog();
                }
            } else
            if (fragment.loginType == 1) {
                int j = s.indexOf("code=");
                if (j != -1) {
                    String s2 = s.substring(j + 5);
                    if (!s2.equals("21330")) {
                        LoginAsyncTask loginasynctask1 = new LoginAsyncTask(fragment, (byte) 0);
                        if (NetworkUtil.hasHoneycomb())
                            loginasynctask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                                "weibo", s2
                            });
                        else
                            loginasynctask1.execute(new String[] {
                                "weibo", s2
                            });
                        fragment.showProgressDialog();
                        return;
                    }
                }
            }
    }
}
