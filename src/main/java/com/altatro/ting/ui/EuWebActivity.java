/*
 * Shows a web page whose address arrives in the EXTRA_URL extra, inside a progress web view with a
 * link listener. During creation it also registers the WeChat and WeChat Moments share platforms
 * with ShareSDK, and stops the SDK in onDestroy, so the SDK is active for the life of the
 * activity.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.view.ExProgressWebView;

import java.util.HashMap;

public class EuWebActivity extends BaseActivity {
	private ExProgressWebView webView;
	/**
	 * Intent extra key that callers use to pass the page address.
	 */
	public static final String EXTRA_URL = "eu_url";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar bar = this.getSupportActionBar();
		// The action bar may be absent, so it is configured only when present.
		if(bar!=null){
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	        this.getSupportActionBar().setHomeButtonEnabled(true);
		}
		
		this.setContentView(AppLayouts.eu_web_activity);
		initWebView();
		// Must follow initWebView, which assigns webView.
		loadUrlFromIntent();
		// Runs even when loadUrlFromIntent has called finish, because finish does not return early
		// from onCreate.
		initShareSdk();
	}

	private void initWebView() {
		webView = (ExProgressWebView)this.findViewById(ResourceIdsPrimary.web_view);
		webView.setListener(new ShareLinkHandler(this));
	}
	
	private void loadUrlFromIntent(){
		String url = this.getIntent().getStringExtra(EXTRA_URL);
		if(TextUtils.isEmpty(url)){ //若未正确输入，直接退出
			this.finish();
		}else{
			webView.loadUrl(url);
		}
	}
	
	private void initShareSdk() {
		// Any exception during registration is printed and swallowed, so sharing setup never
		// aborts the activity.
		try{
			// register WeChat and WeChat Moments
	    	ShareSDK.initSDK(this);
	    	HashMap<String, Object> item = new HashMap<String, Object>();
	    	item.put("Id", "5");
	    	item.put("SortId", "5");
	    	// Both platforms receive the same AppId, fetched through JniApi with the "wx" key.
	    	item.put("AppId", JniApi.getApiKey(this.getString(ResourceIds.eudic), "wx"));
	    	item.put("BypassApproval", "false");
	    	item.put("Enable", "true");
	    	ShareSDK.setPlatformDevInfo(Wechat.NAME, item);
	    	item = new HashMap<String, Object>();
	    	item.put("Id", "6");
	    	item.put("SortId", "6");
	    	item.put("AppId", JniApi.getApiKey(this.getString(ResourceIds.eudic), "wx"));
	    	item.put("BypassApproval", "false");
	    	item.put("Enable", "true");
	    	ShareSDK.setPlatformDevInfo(WechatMoments.NAME, item);
		}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped after super.onDestroy, balancing the initSDK call made in onCreate.
		ShareSDK.stopSDK(this);
	}
}
