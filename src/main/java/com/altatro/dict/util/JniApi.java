/*
 * Loads the native library and lazily builds four native handles, kept as longs in static fields
 * where 0 means not yet created. The handles build in a fixed chain: ptr_SqlDb makes the database
 * handle from appcontext, ptr_Customize builds on it together with the preferences, ptr_DicLib
 * needs both, and ptr_cg needs the library handle. init must run first, because both the
 * preference reads and initSqlDb use appcontext. dealloc hands all four handles to native code and
 * zeroes them, so the next accessor call rebuilds the chain. The native declarations take these
 * handles as explicit arguments, and callers get them from the accessors.
 */
package com.altatro.dict.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.DBIndex;
import com.altatro.dict.LocalStorage;
import com.altatro.dict.SpeechPlayer;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Javaコードとネイティブライブラリ関数のアクセス用ブリッジ
 *
 */
public class JniApi {
	
	static {
		// Runs once when the class is first used. On Android it loads lib_jni_dict.so, and if the
		// library is missing every native call below fails with UnsatisfiedLinkError.
		System.loadLibrary("_jni_dict");
	}
	/**
	 * Set only by the first init call. Later calls with another context leave it unchanged.
	 */
	public static Context appcontext = null;
	/**
	 * Read from the "tool_general_cht" preference, defaulting to false. ptr_Customize passes
	 * whatever value it holds when the handle is first created.
	 */
	public static boolean isCht = false;
	static private long _ptr_DicLib = 0, _ptr_cg = 0, _ptr_Customize = 0, _ptr_sqldb=0;
	
	public static void init(Context context)
	{
		// Makes init run its body only once, so repeated calls are cheap and do not rebuild
		// handles.
		if(appcontext == null)
		{
			appcontext = context;
			// The Customize handle, and through it the database handle, is created eagerly only
			// when local storage is available.
			if(LocalStorage.storageAvailable())
			{
				LocalStorage.sharedInstance();
				if(LocalStorage.MAIN_PATH_TYPE == 5)	//initialize the Customize resource for this storage type
				{
					ptr_Customize();
				}
			}
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appcontext);
			isCht = preferences.getBoolean("tool_general_cht", false);
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
	    // Releases the shared static handles whenever any JniApi instance is collected.
	    dealloc();
		super.finalize();
	}
	
	public static void dealloc()
	{
		// All four handles are passed in one call, including any still at 0. Zeroing them
		// afterwards makes every accessor recreate its handle on the next call.
		dealloc(_ptr_Customize, _ptr_DicLib, _ptr_cg, _ptr_sqldb);
		_ptr_Customize = 0; _ptr_DicLib = 0; _ptr_cg = 0; _ptr_sqldb = 0;
	}
	
	public static long  ptr_DicLib()
	{
		// initLib needs the Customize and database handles. ptr_Customize itself calls ptr_SqlDb,
		// so the actual build order is database, then Customize, then library.
		if(_ptr_DicLib == 0)
		{
			ptr_Customize();
			_ptr_DicLib = JniApi.initLib(ptr_Customize(), ptr_SqlDb());
		}
		return _ptr_DicLib;
	}
	
	public static long  ptr_cg()
	{
		if(_ptr_cg == 0)
		{
			// The first call builds the whole chain, because ptr_DicLib creates the handles it
			// depends on.
			_ptr_cg = JniApi.initCg(ptr_DicLib());
		}
		return _ptr_cg;
	}
	
	public static long ptr_Customize()
	{
		if(_ptr_Customize == 0)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appcontext);
			// The preference is stored as a string. "120" becomes 120, and a non-numeric value
			// throws NumberFormatException, leaving the handle at 0.
			int favfontSize = Integer.parseInt(preferences.getString("tool_exp_font", "100"));
			String favStyle = preferences.getString("tool_exp_style", "default");
			// The database handle is created first, and the font size, style and current isCht
			// value are fixed into the handle until dealloc.
			_ptr_Customize = JniApi.initCus(ptr_SqlDb(), "12345678", favfontSize, favStyle, isCht);
		}
		return _ptr_Customize;
	}
	
	public static long ptr_SqlDb()
	{
		// The speech player is prepared only while the library handle is not yet built, which is
		// during the first pass through the chain. Any exception is printed and ignored so that
		// the database still opens.
		if(_ptr_DicLib == 0)
		{
			try {
				SpeechPlayer.getInstance();//prepare the speech player
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(_ptr_sqldb == 0)
		{
			// Uses appcontext, so this depends on init having run first.
			_ptr_sqldb = initSqlDb(appcontext);
		}
		return _ptr_sqldb;
	}
	

	/**
	 * Native entry points. Many take one or more handles from the accessors above, and passing 0
	 * or a handle freed by dealloc depends on native behaviour not visible here.
	 */
	public static native DBIndex			findCG(long ptr, String txt);
	public static native boolean			exportXMLFile(String ofile, long sqldbPtr);
	public static native long				getCgList(Vector<String> vec, long ptr);
	public static native long				eraseItemInList(long cusPtr, long sqldbPtr, int SectionIndex, int LeafIndex, int itemID);
	public static native byte[]				getMp3Data(String listWord, long sqldbPtr);
	public static native String  			getCompactExplain(long cusPtr, long dicLibPtr, String listWord, DBIndex dictIdx, boolean showedit, boolean simpleEx);
	public static native String				getTranslationHTML();
	public static native String 			signWebAPIUrl(String urlstr, String key, String sec);
	public static native String				getApiKey(String packname, String signature);
	public static native String				getApiSecret(String packname, String signature);
	public static native String				webApiTimeStamp();
	public static native void				freeCusSectionsPtr(long listPtr);
	public static native long				getCustomizeSections(long cusPtr, int from, int count, boolean study, String hourStarStr, long starRef, long curCategoryRef, boolean needWholeIdxary);
	public static native int				CusSectionsSize(long listPtr);
	public static native String 			CusSectionsNameAtPos(long listPtr, int pos);
	public static native int 				CusSectionsListCountAtPos(long listPtr, int pos);
	public static native void				CusSectionsListObjectAtPos(long listPtr, int pos, int i, CustomizeListItem cs, long cusPtr, long sqldbPtr);
	public static native CustomizeListItem  getStudyRatingAndCategory(long cusPtr, String key_entry, int personal_fav_dict_id);
	public static native CustomizeListItem  getAllCustomizeInfo(long cusPtr, String key_entry, int personal_fav_dict_id);
	public static native boolean			setStudyCateogry(long cusPtr, CustomizeListItem cuitem);
	public static native boolean 			parseSyncResult(String xmlStr, long cusPtr);
	public static native boolean 			resetDatabaseSyncRecord(long sqldbPtr);
	public static native boolean 			resetDatabaseForLogout(long sqldbPtr);
	public static native String 			CGCategoeryClicked(long cusPtr, int cateid);
	public static native String 			getCGExplain(long cusPtr, long dicLibPtr, DBIndex curCategoryRef);
	public static native long 				eraseStudyRate(long cusPtr, DBIndex curItemRef);
	public static native DBIndex			getDicIdx(long the_ptr_sqldb, String entry, boolean occupyDB);
	public static native boolean 			addStudyCategoryItem(long cusPtr, CategoryItem citem);
	public static native boolean 			removeStudyCategoryItem(long cusPtr, long ItemIdx);
	public static native boolean 			makeStudyCategoryItemDefault(long cusPtr, long _itemIdx);
	public static native void 				addStudySentence(long sqldbPtr, String entry,
            String text_content, String sentence_id);
	public static native String 			getAnnoNote(DBIndex idx, long sqldbPtr, long cusPtr, long dicLibPtr);
	public static native boolean 			setAnnoNote(long cusPtr,long otherPtr,long sqldbPtr, DBIndex idx, String note);
	public static native int				getMainDicId(long cusPtr);
	public static native String 			getMainDicVer(long cusPtr);
	public static native boolean 			getCusCategoryItemAtPos(long cusPtr, int pos, CategoryItem citem);
	public static native int        		getCusCategoryCount(long cusPtr);
	public static native CustomizeListItem 	getCustomizeItem(long cusPtr, long ix);
	public static native String 			getCGOrgVerb(long cusPtr, int catIdx);
	public static native String 			getLastSyncTime(long cusPtr);
	public static native boolean 			clearCusList(long cusPtr, int aid);
	public static native long 				initSqlDb(Context con);
	public static native long 				initCus(long prtDb, String funid, int favfontSize, String favStyle, boolean isCht);
	public static native long 				initLib(long prtCust, long prtDb);
	public static native long 				initCg(long prtLib);
	/**
	 * Reachable only through the public dealloc(), which also resets the fields.
	 */
	private static native long 				dealloc(long cus, long lib, long cg, long db);
	public static native boolean            isBuildInLib(int id);
	public static native long               searchWord(long srcDBPtr, long otherDBPtr, String word, ArrayList<DBIndex> indexList);
	public static native void               reloadHTMLTemplate(int dicid, String str);
	public static native String             h(String s);
	public static native boolean            isR(long idx);
	public static native String             getSyncDataBase64(long cusPtr);
    public static native long               addStudyList(long cusPtr,long sqldbPtr,long DicLibPtr,DBIndex curItemRef,int categoryID);
    public static native long               addHistory(long cusPtr, long sqldbPtr, long DicLibPtr, DBIndex curItemref);
    public static native String             getHTMLExplain(long cusPtr, long ptr_DicLib, DBIndex aidx, Vector<String> sexp, boolean isCht);
    public static native boolean            unZipFile(String zipFile, String dstpath, boolean cleanDst, String replaceStrs);
    /**
     * Private variants whose public overloads below supply the database handle.
     */
    private static native boolean           setAppSetting(long ptr, String key, String value);
    private static native String             getAppSetting(long ptr, String key);
    
    /**
     * Creates the database handle on first use if no other accessor has done so yet.
     */
    public static boolean setAppSetting(String key, String value){
		return setAppSetting(ptr_SqlDb(), key, value);
	}
    
	public static String getAppSetting(String key){
		return getAppSetting(ptr_SqlDb(), key);
	}
}
