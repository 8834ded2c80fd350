/*
 * Shows a third-party OAuth authorize page in a WebView and closes the host activity when the
 * login ends. onAttach stores the activity, and onCreate builds the AccountApi helper.
 * onViewCreated finds the WebView, enables JavaScript and installs a LoginWebClient that is given
 * this fragment. showLoginPage needs that WebView, so it must be called only after the view
 * exists. showProgressDialog and finishLogin share one progress dialog: the first replaces any
 * dialog still open, and the second dismisses it before finishing the activity.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.AccountApi;
import com.altatro.ting.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hosts a WebView that shows a third-party OAuth authorize page, chosen by TYPE_SINA or TYPE_QQ.
 * finishLogin sends "com.altatro.login_success" only on success, and the host activity is finished
 * either way.
 */
public class LoginWebFragment extends SherlockFragment
{
	/**
	 * Null until onViewCreated, so calling showLoginPage earlier fails.
	 */
	private WebView webView;
	ProgressBar progressBar;
	boolean loggedIn = false;
	AccountApi loginHelper;
	private ProgressDialog progressDialog;
	/**
	 * Kept from onAttach so that the home button and finishLogin can finish the host even when
	 * getSherlockActivity() is not available.
	 */
	private Activity activity;
	public static final int TYPE_SINA = 1;
	public static final int TYPE_QQ = 2;
	int loginType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needed so that onOptionsItemSelected receives the action bar home button.
		this.setHasOptionsMenu(true);
		loginHelper = new AccountApi(getSherlockActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);

		webView = (WebView) view.findViewById(ResourceIdsPrimary.login_web_view);
		progressBar = (ProgressBar) view.findViewById(ResourceIdsPrimary.login_progress_bar);

		// The bar is only shown here, and nothing in this class hides it.
		NetworkUtil.showView(progressBar); // show the progress bar initially
		LoginWebClient webClient = new LoginWebClient(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webClient);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(AppLayouts.fragment_login_web, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home is consumed by returning true, and any other item gets the superclass result.
		boolean result = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			activity.finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public final void showLoginPage(int type)
	{
		// Saved before the switch, so the type is kept even if it matches neither constant and no
		// page is loaded.
		this.loginType = type;
		switch (type)
		{
		case TYPE_SINA:
			getSherlockActivity().getSupportActionBar().setTitle(getString(ResourceIds.login_sina_title));
			Map<String, String> map = new HashMap<String, String>();
			// The provider key is looked up by the "sina" tag, and the "qq" branch uses the same
			// lookup with its own tag.
			map.put("client_id", JniApi.getApiKey(getString(ResourceIds.api_key_name), "sina"));// API供应商提供给我们的APP_KEY
			map.put("response_type", "code");
			try
			{
				// If encoding throws, the catch only prints, so redirect_uri is left out of the
				// query.
				map.put("redirect_uri", URLEncoder.encode(getString(ResourceIds.sina_redirect_uri), "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			map.put("display", "mobile");
			map.put("forcelogin", "true");
			// HashMap gives no fixed order, so the parameters may appear in any order, which does
			// not matter in a query string.
			Set<String> key = map.keySet();
			String sinaLoginUrl = "https://open.weibo.cn/2/oauth2/authorize";
			sinaLoginUrl = (map.size() > 0) ? (sinaLoginUrl + "?") : sinaLoginUrl;
			StringBuilder sb = new StringBuilder();
			sb.append(sinaLoginUrl);
			for (String k : key)
				sb.append(k).append("=").append(map.get(k)).append("&");
			sinaLoginUrl = sb.toString();
			sinaLoginUrl = sinaLoginUrl + "scope=follow_app_official_microblog";
			webView.loadUrl(sinaLoginUrl);
			webView.setVisibility(View.VISIBLE);
			break;
		case TYPE_QQ:
			getSherlockActivity().getSupportActionBar().setTitle(getString(ResourceIds.login_qq_title));

			// After format, each %% becomes a single %, which leaves the redirect URI
			// percent-encoded, and the one %s receives the QQ client id.
			String qqLoginUrl = "https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=%s&redirect_uri=http%%3A%%2F%%2Fwww.app-redirect.example&scope=get_user_info";
			qqLoginUrl = String.format(qqLoginUrl, JniApi.getApiKey(getString(ResourceIds.api_key_name), "qq"));

			webView.loadUrl(qqLoginUrl);
			webView.setVisibility(View.VISIBLE);
			break;
		}
		// Rebuilds the menu after the title change.
		getSherlockActivity().invalidateOptionsMenu();
	}

	/**
	 * Works like the inline Sina code: it adds "?" only for a non-empty map and leaves a trailing
	 * "&" after the last pair.
	 */
	private static String buildUrl(String baseUrl, Map<String, String> map)
	{
		if (map.size() > 0)
			baseUrl += "?";
		StringBuilder sb = new StringBuilder();
		sb.append(baseUrl);
		Set<String> key = map.keySet();
		for (String k : key)
			sb.append(k).append("=").append(map.get(k)).append("&");
		return sb.toString();
	}

	/** Marks the code as handled, so a later page load does not start a second login. */
	final void initLoginHelper()
	{
		loggedIn = true;
	}

	public final void finishLogin(boolean success)
	{
		try
		{
			// Skips dismissing while the activity is finishing, because the dialog's window may
			// already be gone.
			if (progressDialog != null && progressDialog.isShowing() && !getSherlockActivity().isFinishing())
			{
				progressDialog.dismiss();
			}
			if (success)
			{
				LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(new Intent("com.altatro.login_success"));
				activity.finish();
			}
			else
			{
				// getString throws when the fragment is not attached, so a detached fragment
				// finishes without showing the failure toast.
				if (!isAdded())
				{
					activity.finish();
					return;
				}
				Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_failed), Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}catch (Exception e)
		{
		}
	}

	public final void showProgressDialog()
	{

		// A null or finishing activity means no dialog is shown and the old one stays as it was.
		if (getSherlockActivity() != null && !getSherlockActivity().isFinishing())
		{
			// Any earlier dialog is dismissed first, so only one instance is ever tracked and
			// shown.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(getSherlockActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(ResourceIds.loading));
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the user cannot dismiss it and only finishLogin or a later call
			// closes it.
			progressDialog.setCancelable(false);
			try
			{
				// show can throw if the activity window is no longer valid, and the error is only
				// printed.
				progressDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
