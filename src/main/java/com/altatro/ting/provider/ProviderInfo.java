/*
 * Holds the provider authority and its base content URI as static state, both taken from the
 * application's package name. initialize must run before either getter; until then each getter
 * throws NullPointerException. Class initializers such as ArticleContract.CONTENT_URI depend on
 * this order.
 */
package com.altatro.ting.provider;

import android.content.Context;
import android.net.Uri;

public final class ProviderInfo {
	
	private static Uri baseUri = null;
	private static String authority = null;
	
	private static final String CHANNELS_PATH = "channels";
	private static final String ARTICLES_PATH = "articles";
	private static final String MEDIASENTENCE_PATH = "mediasentence";
	private static final String CATEGORIES_PATH = "categories";
	private static final String CLOCKS_PATH = "clocks";
	private static final String LOGINFO_PATH = "loginfo";
	private static final String FEATURED_PATH = "featured";
	private static final String LESSVIEW_PATH = "lessview";
	private static final String CACHED_PATH = "cached";
	private static final String SUBSCRIBE_PATH = "subscribe";
	private static final String ALARMS_PATH = "alarms";
	
	public static Uri getBaseUri() {
		if (baseUri == null) {
			throw new NullPointerException();
		}
		
		return baseUri;
	}
	
	public static String getAuthority() {
		if (authority == null) {
			throw new NullPointerException();
		}
		
		return authority;
	}
	
	public static void initialize(Context base) {
		authority = base.getApplicationContext().getPackageName();
		baseUri = Uri.parse("content://" + authority);
	}
}
