/*
 * Shows HTML content in an ExProgressWebView on a white page and finishes the host activity when
 * the home action is chosen.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.view.ExProgressWebView;

/**
 * 阅读器的翻译页面
 */
public class ReaderTransFragment extends SherlockFragment {

    private Activity activity;
    private ExProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Works only after onViewCreated has found the web view; before that, webView is null.
     */
    public final void loadHtml(String content) {
        webView.loadContent(content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(0xffffffff);
        webView = (ExProgressWebView) view.findViewById(ResourceIdsPrimary.webViewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppLayouts.layoutTrans, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that onOptionsItemSelected can finish the activity.
        this.activity = activity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        }
        // Returns true for every item, so all menu selections are consumed here, not only home.
        return true;
    }
}
