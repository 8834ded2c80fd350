/*
 * Wraps the native customize store reached through JniApi: study lists, ratings, categories,
 * cached section lists and server sync. Nearly every call passes JniApi.ptr_Customize() as the
 * store handle, so the native layer holds the data and this class mostly forwards arguments. The
 * one cached native object is sectionsPtr: getSections creates it lazily, loadSections replaces it
 * and freeSections releases it, which sync does before applying server data. syncWithServer
 * reports its outcome as a string resource id, and the static syncInProgress flag stops two
 * uploads from overlapping.
 */
package com.altatro.dict;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.util.HttpApi;
import com.altatro.ting.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class CustomizeManager {

	public static final int UNSET_INT = -1;
	public static final int LIST_TYPE_ZERO = 0;
	public static final int NO_CATEGORY = -1;
	public static final int ORDER_TYPE_ZERO = 0;
	public static final int ORDER_TYPE_ONE = 1;
	public static final int ORDER_TYPE_TWO = 2;
	public static final int LIST_TYPE_ALL = 0;
	public static final int LIST_TYPE_ONE = 1;
	public static final int LIST_TYPE_TWO = 2;
	/**
	 * Id given to the category that addDefaultCategory creates and then marks as the default.
	 */
	public static final int DEFAULT_CATEGORY_ID = -95271984;

	public static final String PREF_LIST_TYPE_KEY = "PREF_CustomizeListType";
	public static final String PREF_ORDER_TYPE_KEY ="PREF_CustomizeOrderType";

	private static CustomizeManager instance = null;

	/**
	 * Pending UI sync task. It is non-null while one runs and the task sets it back to null when
	 * it finishes, so syncAndShow starts only one at a time.
	 */
	AccountLogoutTask syncTask;

	ProgressDialog progressDialog;

	/**
	 * Handle of the native sections list. Zero means nothing is loaded, which makes getSections
	 * load a list from the saved preferences.
	 */
	private static long sectionsPtr = 0;

	// synchronization in progress?
	public static boolean syncInProgress = false;

	/**
	 * Creates the singleton only when LocalStorage reports storage. Otherwise it throws, and
	 * because instance stays null, later calls check storage again.
	 */
	public static CustomizeManager getInstance() throws Exception{
		if (instance == null)
		{
			LocalStorage.sharedInstance();
			if (LocalStorage.storageAvailable())
			{
				instance = new CustomizeManager();
			} else
			{
				throw new Exception("No External Storage Found");
			}
		}

		return instance;
	}


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void syncAndShow(Activity parentActivity)
    {
		// Without a login the user is sent to the login screen, and no dialog or task is started.
		if(EudicApplication.isLoggedIn() == false) {
			Toast.makeText(parentActivity,parentActivity.getString(ResourceIds.loginRequired), Toast.LENGTH_LONG).show();
			Intent intent = new Intent(parentActivity,  LoginActivity.class);
			parentActivity.startActivity(intent);
			
		}
    	else
		{
			String msg = parentActivity.getString(ResourceIds.syncing);
			showProgress(msg,parentActivity);

			// The dialog is shown even when a task is already running. That task then dismisses
			// whichever dialog the field holds, because showProgress has replaced it.
			if(syncTask == null)
			{
				syncTask = new AccountLogoutTask(this);
				// With a network the task runs on the thread pool, so it does not queue behind
				// other AsyncTasks on the default executor; without one, execute() uses that
				// default executor.
				if (NetworkUtil.isNetworkAvailable()) {
					syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
				} else {
					syncTask.execute("");
				}
			}
		}
    }

    private void showProgress(String msg,Activity parentActivity) {
		// Dismissing the previous dialog first keeps at most one spinner on screen. The new one
		// cannot be cancelled, so only the task can close it.
		if(progressDialog !=null)	progressDialog.dismiss();
		progressDialog  =new ProgressDialog(parentActivity);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage(msg);
	    progressDialog.setIndeterminate(true);
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	}


	private static CustomizeListItem getItem(long aItemPtr) {
		return JniApi.getCustomizeItem(JniApi.ptr_Customize(), aItemPtr);
	}

	//histories
	private static boolean addHistory(DBIndex dbIndex)	{
		JniApi.addHistory(JniApi.ptr_Customize(),
				JniApi.ptr_DicLib(), JniApi.ptr_cg(), dbIndex);
		return true;
	}
	//################################
	//custom study list and categories
	//################################
	//add a word or phrase to study list
	public static boolean addToStudyList(DBIndex dbIndex) {
		if ((null != dbIndex) && (null != dbIndex.word)) {
			JniApi.addStudyList(JniApi.ptr_Customize(),
					JniApi.ptr_DicLib(), JniApi.ptr_cg(), dbIndex, 1);
			return true;
		}
		return false;
	}
	//erase study rate of a word or phrase
	public static boolean clearStudyRate(DBIndex index) {
		if ((null != index) && (null != index.word)) {
			JniApi.eraseStudyRate(JniApi.ptr_Customize(), index);
			return true;
		}
		return false;
	}
	//add a phrase to study sentence list
	public static boolean addStudySentence (String phrase, String note, String extra) {
		if(TextUtils.isEmpty(phrase))
			return false;
		JniApi.addStudySentence(JniApi.ptr_Customize(),
				phrase,note,extra);
		return true;
	}
	//remove the study record of a word
	public static boolean removeFromStudyList(String word) {
		// Builds a bare index holding only the word and the fixed record type -9999, then asks the
		// native store to erase its study rate. It always reports true.
		DBIndex index = new  DBIndex();
		index.word = word;
		index.RecordType = -9999;
		JniApi.eraseStudyRate(JniApi.ptr_Customize(), index);
		return true;
	}

	public static CustomizeListItem getStudyRating(DBIndex aIndex) {
		if ((null != aIndex) && (null != aIndex.word)) {
			return JniApi.getStudyRatingAndCategory(
				JniApi.ptr_Customize(), aIndex.word, aIndex.RecordType);
		}
		return null;
	}
	public static String getLastSyncTime() {
		return JniApi.getLastSyncTime(JniApi.ptr_Customize());
	}

	public static ArrayList<CategoryItem> getCategories() {		
		// One native call gives the count, then each position fills a fresh CategoryItem in place.
		// A count of zero yields an empty list.
		int categoryCount = JniApi.getCusCategoryCount(JniApi.ptr_Customize());

		ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
		for (int i = 0; i < categoryCount; i++) {
			CategoryItem tmpCategory = new CategoryItem();
			JniApi.getCusCategoryItemAtPos(JniApi.ptr_Customize(), i, tmpCategory);
			categories.add(tmpCategory);
		}
		return categories;
	}

	private static void addDefaultCategory() {
		CategoryItem defaultCategory = new CategoryItem();
		defaultCategory.id = DEFAULT_CATEGORY_ID;
		defaultCategory.name=JniApi.appcontext.getString(ResourceIds.defaultCategoryName);
		JniApi.addStudyCategoryItem(JniApi.ptr_Customize(), defaultCategory);
		JniApi.makeStudyCategoryItemDefault(JniApi.ptr_Customize(), DEFAULT_CATEGORY_ID);
	}

	/**
	 * Loads every section ordered by ORDER_TYPE_TWO with no search word and no category filter. It
	 * passes refreshTimeStamp where loadSections passes the previous handle, and it returns the
	 * result without storing it in sectionsPtr.
	 */
	private static long loadAllSections(long refreshTimeStamp) {
		return JniApi.getCustomizeSections(JniApi.ptr_Customize(),
			CustomizeManager.ORDER_TYPE_TWO,
			CustomizeManager.LIST_TYPE_ZERO,
			false,
			"",
			UNSET_INT,
			refreshTimeStamp,
			false);
	}

	//current version
	public static String getAppVersion() {
		String appVersion = "5.2.0";
		try {
			appVersion = JniApi.appcontext.getPackageManager().
					getPackageInfo(JniApi.appcontext.getPackageName(), 0).versionName;
		} catch (Exception ex) {
			;
		}
		return appVersion;
	}

	//clears the stored user name, password and access token
	private static void clearAuthSettings() {
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
        		JniApi.appcontext).edit();
		JniApi.setAppSetting("tool_auth_UserName", "");
		JniApi.setAppSetting("tool_auth_Password", "");
		JniApi.setAppSetting("tool_auth_AccessToken", "");
        editor.commit();
	}

	/**
	 * starts a background sync when auto sync is on and enough time has passed
	 */
	private void autoSyncIfNeeded() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
        		JniApi.appcontext);
		// Sync starts only when auto sync is on, the network is reachable, and more than 300
		// milliseconds of epoch time have passed. For example, a last sync at 1000 and now at 1400
		// gives 400, so a CustomizeSyncTask starts.
		boolean isAutoSync = prefs.getBoolean("tool_sync_autosync", false); 
		final long curTimestamp = new Date().getTime();
		final long millisecondsPast = prefs.getLong("tool_sync_lastsynctime", 0);
		if ((isAutoSync)
				&& HttpApi.isNetworkAvailable(JniApi.appcontext)
				&& ((curTimestamp - millisecondsPast) > 300)
        ){
			CustomizeSyncTask cst = new CustomizeSyncTask(this);
			cst.execute();
        }
	}

	private static boolean parseSyncResult(String aJsonResult) {
		return JniApi.parseSyncResult(aJsonResult, JniApi.ptr_Customize());
	}

	/**
	 * Returns a string resource id. It gives notLoggedIn without a user id or token, and
	 * nothingToSync with no pending upload. It gives syncIncomplete when another sync holds the
	 * flag or the reply is not accepted, networkError on I/O failure, authorizationExpired on 401,
	 * and syncSucceeded when the reply parses.
	 */
	public static int syncWithServer() {

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
				JniApi.appcontext);

		final String accountName = JniApi.getAppSetting("tool_auth_UserId");
		final String accessToken = JniApi.getAppSetting("tool_auth_AccessToken");
		if ((accountName.length() == 0) || (accessToken.length() == 0)) {
			return ResourceIds.notLoggedIn;
		}

		SharedPreferences.Editor prefEditor = prefs.edit();
		// The sync time is stamped before checking for changes, so an attempt with nothing to
		// upload still restarts the auto sync interval.
		prefEditor.putLong("tool_sync_lastsynctime", (new Date()).getTime());
		prefEditor.commit();

		boolean hasChanges = true;
		
		// Pending local changes come back already Base64 encoded; null or empty means there is
		// nothing to send.
		String upload = JniApi.getSyncDataBase64(JniApi.ptr_Customize());
		if (upload == null || upload.length() == 0) {
			hasChanges = false;
		}
		
		if (hasChanges) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(AppConstants.SYNC_URL);
			String header = HttpApi.buildAuthHeader(httpPost.getURI());
			httpPost.addHeader("Authorization", header);

			HttpResponse httpResponse;
			try {
				// while there is another sync task running, return directly.
				if (syncInProgress) {
					return ResourceIds.syncIncomplete;
				} else {
					syncInProgress = true;
				}

				List<NameValuePair> nameValues = new ArrayList<NameValuePair>(2);
				String productID = JniApi.appcontext.getString(ResourceIds.productId);
				nameValues.add(new BasicNameValuePair("productid", productID));
				nameValues.add(new BasicNameValuePair("version", getAppVersion()));
				nameValues.add(new BasicNameValuePair("device", "android"));
				nameValues.add(new BasicNameValuePair("langid", JniApi.appcontext.getString(ResourceIds.languageId)));
				nameValues.add(new BasicNameValuePair("bundleid", JniApi.appcontext.getPackageName()));
				nameValues.add(new BasicNameValuePair("msgz", upload));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValues, "utf-8"));
            	
            	
                httpResponse = httpClient.execute(httpPost);
                syncInProgress = false;
                
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String result = EntityUtils.toString(httpResponse.getEntity());
                    freeSections(); // release the cached sections before applying the result
                    if (parseSyncResult(result)) {
                    	return ResourceIds.syncSucceeded;
                    }
                } else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED){
    				// A 401 blanks the stored credentials, so the user must log in again.
    				final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
    		        		JniApi.appcontext).edit();
    				JniApi.setAppSetting("tool_auth_UserName", "");
    				JniApi.setAppSetting("tool_auth_Password", "");
    				JniApi.setAppSetting("tool_auth_AccessToken", "");
    		        editor.commit();
                	return ResourceIds.authorizationExpired;
                }
			} catch (ClientProtocolException e) {
				syncInProgress = false;
				return ResourceIds.networkError;
			} catch (IOException e) {
				syncInProgress = false;
				return ResourceIds.networkError;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return ResourceIds.syncIncomplete;
		}
		else return ResourceIds.nothingToSync;
	}

	/**
	 * Only a successful sync frees the cached sections and resets the native database. Any other
	 * result leaves local data as it was.
	 */
	private static int syncAndReset() {
		int syncResult = syncWithServer();
		if (syncResult == ResourceIds.syncSucceeded) {
			freeSections();
			JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
		}
		return syncResult;
	}

	public static long getSections() {
		// The lazy load uses the saved list and order types, which default to LIST_TYPE_ZERO and
		// ORDER_TYPE_TWO, with no search and no category.
		if (sectionsPtr == 0) {
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(JniApi.appcontext);
			int mCurrentListType = prefs.getInt(PREF_LIST_TYPE_KEY,LIST_TYPE_ZERO);
			int mCurrentOrderType = prefs.getInt(PREF_ORDER_TYPE_KEY,
					ORDER_TYPE_TWO);
			loadSections(mCurrentOrderType, mCurrentListType, false, "", NO_CATEGORY);
		}
		return sectionsPtr;
	}
	
	public static void loadSections(int aOrderType, int aListType, boolean aSeach,
			String aWord, long aCategoryId) {
		// The current handle is passed in and the returned one replaces it.
		sectionsPtr = JniApi.getCustomizeSections(JniApi.ptr_Customize(),
				aOrderType, aListType, aSeach, aWord, aCategoryId, sectionsPtr, false);
	}

	private static void freeSections() {
		// Zeroing the handle makes the next getSections reload instead of reusing the released
		// one.
		JniApi.freeCusSectionsPtr(sectionsPtr);
		sectionsPtr = 0;
	}

	public static String getUserDisplayName() {
        final String nickName = JniApi.getAppSetting("tool_auth_profile_nickname");
		// Prefers the profile nickname and falls back to the user name when the nickname is empty.
		return (nickName.length() != 0) ? nickName : JniApi.getAppSetting("tool_auth_UserName");
    }

	public static CustomizeListItem getCustomizeInfo(String wordKey, int recordType) {
		return JniApi.getAllCustomizeInfo(JniApi.ptr_Customize(), 
				wordKey, recordType);
	}
}
