/*
 * Routes a language id, read from a string resource, to a dictionary intent category, then uses it
 * to open a word or index in a matching app, to launch that language's helper app, or to check
 * whether the helper is installed. When no app can handle a view intent, an install dialog is
 * shown whose install button opens the category's download address. Category-to-label,
 * category-to-package and category-to-URL lookups all fall back to the English-category entries
 * for any category they do not recognise.
 */
package com.altatro.dict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class DictionaryPermissions {

	private static final String	SPANISH_HELPER_APK_URL	= "http://www.dicthelper.example/download/eshelper.apk";
	private static final String	SPANISH_HELPER_LABEL	= "《西班牙语助手》";
	private static final String	FRENCH_HELPER_APK_URL	= "http://www.dicthelper.example/download/frhelper.apk";
	private static final String	EUDIC_APK_URL			= "http://www.dicthelper.example/download/eudic.apk";
	private static final String	GERMAN_HELPER_APK_URL	= "http://www.dicthelper.example/download/dehelper.apk";

	public static final String	TING_VIEW_ACTION				= "com.altatro.ting.intent.action.VIEW";
	public static final String	TING_LANG_EN_CATEGORY			= "com.altatro.ting.intent.category.LANG_EN";
	public static final String	TING_LANG_FR_CATEGORY			= "com.altatro.ting.intent.category.LANG_FR";
	public static final String	TING_LANG_ES_CATEGORY			= "com.altatro.ting.intent.category.LANG_ES";
	public static final String	TING_LANG_DE_CATEGORY			= "com.altatro.ting.intent.category.LANG_DE";
	public static final String	DICT_VIEW_ACTION				= "com.altatro.dict.intent.action.VIEW";
	public static final String	DICT_SEARCH_ACTION				= "com.altatro.dict.intent.action.SEARCH";
	public static final String	DICT_LANG_EN_CATEGORY			= "com.altatro.dict.intent.category.LANG_EN";
	public static final String	DICT_LANG_FR_CATEGORY			= "com.altatro.dict.intent.category.LANG_FR";
	public static final String	DICT_LANG_ES_CATEGORY			= "com.altatro.dict.intent.category.LANG_ES";
	public static final String	DICT_LANG_DE_CATEGORY			= "com.altatro.dict.intent.category.LANG_DE";
	private static final String	FRENCH_HELPER_LABEL				= "《法语助手》";
	private static final String	EUDIC_DICT_LABEL				= "《欧路词典》";
	private static final String	GERMAN_HELPER_LABEL				= "《德语助手》";
	private static final String	FRENCH_HELPER_PACKAGE			= "com.altatro.frhelper";
	private static final String	EUDIC_PACKAGE					= "com.altatro.eudic";
	private static final String	FRENCH_HELPER_URL				= "http://www.dicthelper.example/download/frhelper.apk";
	private static final String	EUDIC_URL						= "http://www.dicthelper.example/download/eudic.apk";
	private static final String	SPANISH_HELPER_URL				= "http://www.dicthelper.example/download/eshelper.apk";
	private static final String	GERMAN_HELPER_PACKAGE			= "com.altatro.dehelper";
	private static final String	SPANISH_HELPER_PACKAGE	= "com.altatro.eshelper";
	private static final String	GERMAN_HELPER_URL				= "http://www.dicthelper.example/download/dehelper.apk";
	
	/**
	 * Sends the word with extra "ting" set to 1; returns true when an activity was started and
	 * false when the install dialog was shown instead.
	 */
	public static boolean searchWord(final String word, final int resId, final Activity activity) {

		final String category = languageCategory(resId, activity);
		final Intent intent = new Intent(DICT_VIEW_ACTION);
		intent.addCategory(category);
		intent.putExtra("word", word);
		intent.putExtra("ting", 1);
		return startOrPrompt(intent, category, activity);
	}

	/**
	 * Same as searchWord but carries a DBIndex under "idx"; putExtra compiling here means DBIndex
	 * is Parcelable or Serializable.
	 */
	private static boolean viewIndex(final DBIndex idx, final int resId, final Activity activity) {

		final Intent intent = new Intent(DICT_VIEW_ACTION);
		final String category = languageCategory(resId, activity);
		intent.addCategory(category);
		intent.putExtra("idx", idx);
		intent.putExtra("ting", 1);
		return startOrPrompt(intent, category, activity);
	}

	public static void launchHelper(final int resId, final Activity activity) {

		final String category = languageCategory(resId, activity);

		// getLaunchIntentForPackage gives null when the package is missing or has no launcher
		// entry; in that case the download address is opened with ACTION_VIEW.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageFor(category));
		if (intent != null) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl(category))));
		}
	}

	/**
	 * The comparison is exact and case-sensitive: "fr", "de" and "es" map to their categories, and
	 * anything else, such as "en" or "FR", maps to the English category.
	 */
	public static String languageCategory(int resId, final Activity activity) {
		String langid = activity.getString(resId);
		String category = DICT_LANG_EN_CATEGORY;
		if (langid.equals("fr")) {
			category = DICT_LANG_FR_CATEGORY;
		} else if (langid.equals("de")) {
			category = DICT_LANG_DE_CATEGORY;
		} else if (langid.equals("es")) {
			category = DICT_LANG_ES_CATEGORY;
		}
		return category;
	}

	/**
	 * Queries with flags 0 and starts the intent when at least one activity resolves; otherwise it
	 * shows a cancelable dialog and returns false at once without waiting for the user.
	 */
	private static boolean startOrPrompt(final Intent intent, final String category, final Activity activity) {

		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> plist = pm.queryIntentActivities(intent, 0);
		if (plist.size() > 0) {
			activity.startActivity(intent);
			return true;
		}
		// The English category and any unrecognised category use the English-category label.
		String softname = EUDIC_DICT_LABEL;
		if (category.equals(DICT_LANG_ES_CATEGORY)) {
			softname = SPANISH_HELPER_LABEL;
		} else if (category.equals(DICT_LANG_FR_CATEGORY)) {
			softname = FRENCH_HELPER_LABEL;
		} else if (category.equals(DICT_LANG_DE_CATEGORY)) {
			softname = GERMAN_HELPER_LABEL;
		}
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.setTitle(softname + "尚未安装");
		dlg.setMessage(String.format("安装%1$s后可以实现即指即译和生词本同步，是否现在安装？", softname));
		// DownloadHelperClickListener looks up the download address for this category when the
		// button is pressed.
		dlg.setButton("安装", new DownloadHelperClickListener(category, activity));
		dlg.setCancelable(true);
		dlg.setButton2("取消", new DismissClickListener());
		dlg.show();
		return false;
	}

	/**
	 * Shows the same install dialog as startOrPrompt, without first checking for a handler.
	 */
	private static void promptInstall(final Activity activity, final String category) {
		String softname = EUDIC_DICT_LABEL;
		if (category.equals(DICT_LANG_ES_CATEGORY)) {
			softname = SPANISH_HELPER_LABEL;
		} else if (category.equals(DICT_LANG_FR_CATEGORY)) {
			softname = FRENCH_HELPER_LABEL;
		} else if (category.equals(DICT_LANG_DE_CATEGORY)) {
			softname = GERMAN_HELPER_LABEL;
		}
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.setTitle(softname + "尚未安装");
		dlg.setMessage(String.format("安装%1$s后可以实现即指即译和生词本同步，是否现在安装？", softname));
		dlg.setButton("安装", new DownloadHelperClickListener(category, activity));
		dlg.setCancelable(true);
		dlg.setButton2("取消", new DismissClickListener());
		dlg.show();
	}

	/**
	 * Package-private because DownloadHelperClickListener calls it; any category other than ES, FR
	 * or DE yields the English-category address.
	 */
	static String downloadUrl(final String category) {
		if (category.equals(DictionaryPermissions.DICT_LANG_ES_CATEGORY)) {
			return SPANISH_HELPER_APK_URL;
		} else if (category.equals(DictionaryPermissions.DICT_LANG_FR_CATEGORY)) {
			return FRENCH_HELPER_APK_URL;
		} else if (category.equals(DictionaryPermissions.DICT_LANG_DE_CATEGORY)) {
			return GERMAN_HELPER_APK_URL;
		} else {
			return EUDIC_APK_URL;
		}
	}

	private static String packageFor(final String category) {
		// The English category and unknown categories both resolve to the English-category
		// package.
		return category.equals(DICT_LANG_EN_CATEGORY) ? EUDIC_PACKAGE : category.equals(DICT_LANG_FR_CATEGORY) ? FRENCH_HELPER_PACKAGE : category
				.equals(DICT_LANG_ES_CATEGORY) ? SPANISH_HELPER_PACKAGE : category.equals(DICT_LANG_DE_CATEGORY) ? GERMAN_HELPER_PACKAGE : EUDIC_PACKAGE;
	}

	/**
	 * True only when the helper package has a launch intent, so an installed helper without a
	 * launcher activity counts as not installed.
	 */
	public static boolean isHelperInstalled(int resId, Activity activity) {
		String category = languageCategory(resId, activity);
		PackageManager pm = activity.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageFor(category));
		return intent != null;
	}
}
