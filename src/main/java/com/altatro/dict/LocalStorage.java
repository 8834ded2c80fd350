/*
 * Picks the external-storage root that holds the dictionary library, prepares it, and reports the
 * outcome through static fields. The first construction (guarded by appcontext) reads names from
 * string resources and runs checkStoragePath, which sets MAIN_PATH_TYPE and possibly the root
 * path. Only when the result is SUCCESS or MOVING does setMainLocalLibraryPath create the library
 * and tmp directories, extract bundled files, copy concise databases when needed and set
 * MAIN_DB_TYPE; for any other result LIBRARY_PATH stays null. Lock and moving marker entries in
 * the library directory gate moves, and the show…Alert methods build dialogs whose listeners
 * receive a ProgressCallback.
 */
package com.altatro.dict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.altatro.dict.util.JniApi;
import com.altatro.dict.util.StorageRootLister;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.RawIds;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.DiskCache;
import com.altatro.ting.util.NetworkUtil;
import com.altatro.ting.util.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class LocalStorage {

    /**
     * Once non-null, every later constructor call skips all setup, so the steps inside that block
     * run once per process.
     */
    private static  Context appcontext = null;
    private static  String RESOURCE_PATH = null;
    private static  String TEMP_PATH = null;
    /**
     * Set only by setMainLocalLibraryPath; null before that, and getLibraryPath, getDictPath and
     * every file built from them depend on it.
     */
    private static String LIBRARY_PATH = null;

    /**
     * Written by isMainLocalPathOnKITKAT when no root is saved: the parent of the first writable
     * dictionary directory found, or null.
     */
    public static String tempLastLocalLibParentPath;

    /**
     * Written only by verifyMainLibExist, from the size of the main database file.
     */
    public static int MAIN_DB_TYPE = LocalStorage.MAIN_DB_NOT_EXIST;//当前生效的database的类型
    public static final int MAIN_DB_NOT_EXIST = 0;
    public static final int MAIN_DB_CONSICE = 1;
    public static final int MAIN_DB_NORMAL = 2;
    public static final int MAIN_DB_SDCARD_NOT_READY = 3;




    private static LocalStorage _shared = null;
    /**
     * Also replaces the instance while MAIN_DB_TYPE is MAIN_DB_NOT_EXIST, but because appcontext
     * is already set, the new instance performs no setup again.
     */
    public static LocalStorage sharedInstance() {
        if (_shared == null) {
            _shared = new LocalStorage(JniApi.appcontext);
        } else {
            if(MAIN_DB_TYPE == MAIN_DB_NOT_EXIST){
                _shared = new LocalStorage(JniApi.appcontext);
            }
        }
        return _shared;
    }


    public LocalStorage(Context outerContext) {

        if (appcontext == null) {
            appcontext = outerContext;
            AppConstants.DICT_DIR_NAME = appcontext
                    .getString(ResourceIds.dict_dir_name);
            AppConstants.MAIN_DB_FILE_NAME = appcontext
                    .getString(ResourceIds.main_db_file_name);
            AppConstants.SECONDARY_DB_FILE_NAME = appcontext
                    .getString(ResourceIds.secondary_db_file_name);
            // Internal files directory; extracted raw resources and .eudb assets are written
            // there, not to the library path.
            RESOURCE_PATH = appcontext.getFilesDir().getAbsolutePath();

            // Skipped when a root is already known for this process, leaving MAIN_PATH_TYPE at its
            // previous value.
            if(TextUtils.isEmpty(AppConstants.MAIN_LOCAL_ROOT_PATH)){
                checkStoragePath();
            }

            // Library setup needs a usable root; for other path types LIBRARY_PATH and TEMP_PATH
            // stay null.
            if(MAIN_PATH_TYPE == MAIN_PATH_TYPE_SUCCESS
                    || MAIN_PATH_TYPE == MAIN_PATH_TYPE_MOVING){
                setMainLocalLibraryPath(outerContext);
            }
        }
    }

    // Get the resource path
    public static String getResourcePath() {

        return RESOURCE_PATH;
    }

    public static String getLibraryPath() {
        return LIBRARY_PATH;
    }

    public static String getDictPath() {
        return LIBRARY_PATH;
    }

    public static String getTempPath() {
        return TEMP_PATH;
    }

    /**
     * Returns false only when mkdirs throws; the boolean that mkdirs returns is not checked, so
     * true alone does not prove the directory was created.
     */
    public static Boolean makePathDir(File pathFile) {
        if (!pathFile.exists()) {
            try {
                pathFile.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the primary external storage reports MEDIA_MOUNTED and its directory is
     * non-null.
     */
    public static Boolean storageAvailable() {
        Boolean available = false;
        String ext_storage_state = Environment.getExternalStorageState();

        if (Environment.getExternalStorageDirectory() != null
                && Environment.MEDIA_MOUNTED.equals(ext_storage_state))
            available = true;

        return available;
    }

    /**
     * Result is in MiB, rounded down: a block size of 4096 with 262144 free blocks gives
     * 1073741824 bytes, /1024/1024 = 1024. Returns 0 when storage is not mounted, and needs
     * LIBRARY_PATH set for StatFs.
     */
    public long storageAvailableSize() {
        long availableSize = 0;

        if (storageAvailable()) {
            StatFs fs = new StatFs(getLibraryPath());
            long blockSize = fs.getBlockSize();
            long blocks = fs.getAvailableBlocks();
            availableSize = (blockSize * blocks / 1024) / 1024;
        }
        return availableSize;
    }

    /*
     * Copies the bundled concise databases when they are missing and records
     * which kind of main database is in use.
     */

    private static void verifyMainLibExist() {
        // Leaves MAIN_DB_TYPE unchanged when storage is unmounted.
        if (!storageAvailable()) {
            return;
        }

        File dictDBFile = new File(getDictPath(),
                AppConstants.MAIN_DB_FILE_NAME);
        File sfDBFile = new File(getDictPath(),
                AppConstants.SECONDARY_DB_FILE_NAME);
        long size = 0;

        // A full main database (over 5M) is never replaced, even when the secondary file is missing.
        if (dictDBFile.length() <= (5 << 20) && (!dictDBFile.exists() || dictDBFile.length() < 1024 || !sfDBFile.exists() || sfDBFile.length() < 1024)) {
            //拷贝简易版词典
            copyConsiceMainDB();
        }

        // Re-read after a possible copy. 5 << 20 is 5242880 bytes: a 6 MB file gives NORMAL, a 2
        // MB file CONSICE, and a file of 1024 bytes or less, including a missing file (length 0),
        // NOT_EXIST.
        size = dictDBFile.length();
        if(size > (5 << 20)){//大于5M
            MAIN_DB_TYPE = MAIN_DB_NORMAL;
        }else if(size > 1024){
            MAIN_DB_TYPE = MAIN_DB_CONSICE;
        }else {
            MAIN_DB_TYPE = MAIN_DB_NOT_EXIST;
        }

    }

    /**
     * copy the concise main and secondary databases from raw resources
     *
     * @return true if both files were copied
     */
    public static boolean copyConsiceMainDB(){
        // Copies main then secondary, truncating any existing files. If the main copy succeeds and
        // the secondary fails, the new main file stays and the result is false.
        boolean ret = false;
        InputStream in = null;
        FileOutputStream out = null;
        try {

            in = appcontext.getResources().openRawResource(RawIds.main_db);
            // Target directory comes from LIBRARY_PATH, so setMainLocalLibraryPath must have set
            // it first.
            out = new FileOutputStream(new File(getLibraryPath(),
                    AppConstants.MAIN_DB_FILE_NAME));
            int nData = 0;
            byte[] buffer = new byte[4096];

            while (nData != -1) {
                nData = in.read(buffer);
                if (nData == -1)
                    break;
                out.write(buffer, 0, nData);
            }
            // Closed here so the secondary copy can reuse in and out; the finally block covers
            // only the streams still open when an exception occurs.
            out.flush();
            out.close();
            in.close();

            in = appcontext.getResources().openRawResource(RawIds.secondary_db);
            out = new FileOutputStream(new File(getLibraryPath(),
                    AppConstants.SECONDARY_DB_FILE_NAME));
            nData = 0;

            while (nData != -1) {

                nData = in.read(buffer);
                if (nData == -1)
                    break;
                out.write(buffer, 0, nData);

            }

            out.flush();
            out.close();
            in.close();
            // Reached only after both streams of both files were written and closed.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DiskCache.closeQuietly(in);
            DiskCache.closeQuietly(out);
        }
        return ret;
    }

    /**
     * 释放raw目录下的资源
     */
    private static boolean extractDicRes(){
        // Copies res.html, utf8.bin and frsegment.bin to internal storage when missing or when the
        // installed version code differs from the stored one, and copies .eudb assets on a version
        // change. Returns false on any failure.
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // 是否需要释放资源
            boolean shouldThisVersionExtract = false;
            SharedPreferences.Editor editor = null;
            try {
                SharedPreferences sharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(appcontext);
                PackageInfo pi = appcontext.getPackageManager()
                        .getPackageInfo(appcontext.getPackageName(), 0);
                // The default 0 makes the first run after install count as a new version.
                if (sharedPrefs.getInt(
                        "tool_general_rawresource_version", 0) != pi.versionCode) {
                    // The new version code is staged here but committed only at the end, so a
                    // failed extraction leaves the old code and extraction is retried on the next
                    // launch.
                    editor = sharedPrefs.edit();
                    editor.putInt(
                            "tool_general_rawresource_version",
                            pi.versionCode);
                    shouldThisVersionExtract = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // 释放res.html
            File file = appcontext.getFileStreamPath("res.html");
            // Raw resources are overwritten on every version change; .eudb assets below are not.
            if (shouldThisVersionExtract || !file.exists()) {
                in = appcontext.getResources().openRawResource(
                        RawIds.res_html);
                out = appcontext.openFileOutput("res.html",
                        Context.MODE_PRIVATE);
                int nData = 0;
                byte[] buffer = new byte[4096];
                while (nData != -1) {
                    nData = in.read(buffer);
                    if (nData == -1)
                        break;
                    out.write(buffer, 0, nData);
                }
                out.flush();
                out.close();
                in.close();
            }
            // 释放utf8.bin
            file = appcontext.getFileStreamPath("utf8.bin");
            if (shouldThisVersionExtract || !file.exists()) {
                in = appcontext.getResources().openRawResource(
                        RawIds.utf8_bin);
                out = appcontext
                        .openFileOutput("utf8.bin", Context.MODE_PRIVATE);
                int nData = 0;
                byte[] buffer = new byte[4096];
                while (nData != -1) {
                    nData = in.read(buffer);
                    if (nData == -1)
                        break;
                    out.write(buffer, 0, nData);
                }
                out.flush();
                out.close();
                in.close();
            }
            // 释放frsegment.bin
            file = appcontext.getFileStreamPath("frsegment.bin");
            if (shouldThisVersionExtract || !file.exists()) {
                in = appcontext.getResources().openRawResource(
                        RawIds.frsegment_bin);
                out = appcontext.openFileOutput("frsegment.bin",
                        Context.MODE_PRIVATE);
                int nData = 0;
                byte[] buffer = new byte[4096];
                while (nData != -1) {
                    nData = in.read(buffer);
                    if (nData == -1)
                        break;
                    out.write(buffer, 0, nData);
                }
                out.flush();
                out.close();
                in.close();
            }

            if(shouldThisVersionExtract){
                String[] files = appcontext.getAssets().list("");
                // Only top-level asset entries ending in .eudb are copied, and an existing copy in
                // internal storage is kept even across versions.
                for(String eachFile : files){
                    if (eachFile.endsWith(".eudb")
                            && !appcontext.getFileStreamPath(eachFile).exists()) {
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            is = appcontext.getAssets().open(eachFile);
                            os = appcontext.openFileOutput(eachFile, Context.MODE_PRIVATE);
                            copyFile(is, os);
                            is.close();
                            os.flush();
                            os.close();
                        } catch (Exception e) {
                            DiskCache.closeQuietly(is);
                            DiskCache.closeQuietly(os);
                            appcontext.getFileStreamPath(eachFile).delete();
                            throw e;
                        }
                    }
                }
            }

            if (editor != null) {
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            DiskCache.closeQuietly(in);
            DiskCache.closeQuietly(out);
        }
    }

    /**
     * Copies until end of stream and closes neither stream; callers flush and close.
     */
    private static void copyFile(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count = 0;
        while ((count = is.read(buffer)) != -1)
            os.write(buffer, 0, count);

    }


    public static final int MAIN_PATH_TYPE_USING = 0;//当前正在使用的path合法
    public static final int MAIN_PATH_TYPE_MOVING = 1;//当前存在moving 的 path的目录名为moving 文件
    public static final int MAIN_PATH_TYPE_CHANGE = 2;//当前要变更的path不存在或不合法
    /**
     * Set by checkStoragePath when isMainLocalPathOnKITKAT returns true; no root path is chosen in
     * that case.
     */
    public static final int MAIN_PATH_TYPE_KITKAT  = 3;
    public static final int MAIN_PATH_TYPE_ERROR  = 4;//检查路径时出错
    public static final int MAIN_PATH_TYPE_SUCCESS  = 5;//已经处理成功了
    /**
     * 记录主设置路径的类型
     * 0，当前正在使用的path合法
     * 1，当前存在moving 的 path的目录名为moving 文件
     * 2，当前要变更的path不存在或不合法
     * 3，KITKAT的机型上不允许移动
     * 4，检查路径时出错
     * 5，已经处理成功了
     */
    public static int MAIN_PATH_TYPE;

    /**
     * Classifies the saved root from preferences. Missing directory or missing dictionary folder
     * gives CHANGE. A writable root that passes a probe-file write becomes the root, giving MOVING
     * if its moving marker exists, otherwise SUCCESS. An unwritable root gives USING when no
     * mounts are listed or it is among them, otherwise CHANGE. With no saved root, a new one is
     * chosen and SUCCESS is set.
     */
    private static void checkStoragePath(){
        // Checked first; on a true result nothing else runs and MAIN_LOCAL_ROOT_PATH stays empty.
        if(isMainLocalPathOnKITKAT(JniApi.appcontext)){
            MAIN_PATH_TYPE = MAIN_PATH_TYPE_KITKAT;
        }else{
            try {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(JniApi.appcontext);
                String paf = sp.getString(AppConstants.MAIN_PATH_PREF_KEY, null);
                if(!TextUtils.isEmpty(paf)){
                    File file = new File(paf);
                    if(!file.exists() || !file.isDirectory()){//preference记录的路径不存在
                                MAIN_PATH_TYPE = MAIN_PATH_TYPE_CHANGE;
                    }else{//首先获取所有挂载设备的List
                        List<String> paths = StorageRootLister.getExternalStorageDirs();
                        File checkFile = new File(paf+"/"+JniApi.appcontext.getString(ResourceIds.dict_dir_name));
                        if(!checkFile.exists()){//判断配置文件夹名
                            MAIN_PATH_TYPE = MAIN_PATH_TYPE_CHANGE;
                        }else if(file.canWrite() && tryWriteTempFile(checkFile.getPath())){//paf目录是正常的 继续进行moving检测
                            // Only this branch and the no-saved-path branch set the root, so only
                            // SUCCESS and MOVING leave a usable MAIN_LOCAL_ROOT_PATH.
                            setMainLocalRootPath(paf , false);
                            File file1 = new File(new File(paf,JniApi.appcontext.getString(ResourceIds.dict_dir_name)),AppConstants.MOVING_CONFIG_NAME);
                            if(file1.exists()){//moving文件是否存在
                                MAIN_PATH_TYPE = MAIN_PATH_TYPE_MOVING;
                            }else{
                                MAIN_PATH_TYPE = MAIN_PATH_TYPE_SUCCESS;
                            }
                        }else if(paths == null || paths.size() == 0){//没有挂载目录
                            MAIN_PATH_TYPE = MAIN_PATH_TYPE_USING;
                        }else if(paths.indexOf(paf) < 0){//paf目录不存在于挂载目录中
                            MAIN_PATH_TYPE = MAIN_PATH_TYPE_CHANGE;
                        }else{
                            MAIN_PATH_TYPE = MAIN_PATH_TYPE_USING;
                        }
                    }
                }else{
                    setNewMainLocalRootPath();
                    MAIN_PATH_TYPE = MAIN_PATH_TYPE_SUCCESS;
                }
            } catch (Exception e) {
                // Any exception, including one from the storage root listing, ends as ERROR.
                MAIN_PATH_TYPE = MAIN_PATH_TYPE_ERROR;
            }
        }
    }

    /**
     * uses the first storage root that already has a config directory,
     * otherwise falls back to the default external storage
     */
    static void setNewMainLocalRootPath(){
        // With one root, the default external storage is used. With several, the first root
        // holding the config directory inside the dictionary folder wins; for roots A and B where
        // only B has it, B is chosen. With zero roots, the loop finds nothing and the default is
        // used.
        List<String> paths = StorageRootLister.getExternalStorageDirs();
        if(paths.size() != 1){
            String get = null;
            String cBrName = JniApi.appcontext.getString(ResourceIds.dict_dir_name);

            for(String str: paths){
                if(new File(str+"/"+cBrName + "/" +AppConstants.CONFIG_DIR_NAME).exists()){
                    setMainLocalRootPath(str , false);
                    get = str;
                    break;
                }
            }

            if(get == null){
                //resume default
                setMainLocalRootPath(null , true);
            }
        }else{
            // resume default
            setMainLocalRootPath(null , true);
        }

    }

    /**
     * In default mode, creates the dictionary folder and its config directory under external
     * storage and takes the folder's parent, i.e. the external storage path, as root. Either way
     * the root is saved with commit, which writes synchronously.
     */
    static void setMainLocalRootPath(String path , boolean setDefault){
        if(setDefault){
            File checkFile = new File(Environment.getExternalStorageDirectory() , JniApi.appcontext.getString(ResourceIds.dict_dir_name));
            makePathDir(checkFile);
            makePathDir(new File(checkFile,AppConstants.CONFIG_DIR_NAME));
            AppConstants.MAIN_LOCAL_ROOT_PATH = checkFile.getParent();
        }else{
            AppConstants.MAIN_LOCAL_ROOT_PATH = path;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appcontext);
        sp.edit().putString(AppConstants.MAIN_PATH_PREF_KEY, AppConstants.MAIN_LOCAL_ROOT_PATH).commit();
    }

    /**
     * Order matters: the paths must be set before extraction and verification, because
     * verifyMainLibExist and the database copy resolve files through LIBRARY_PATH.
     */
    public static void setMainLocalLibraryPath(Context context){
        File dictPath = new File(AppConstants.MAIN_LOCAL_ROOT_PATH, AppConstants.DICT_DIR_NAME);
        makePathDir(dictPath);
        LIBRARY_PATH = dictPath.getAbsolutePath();

        File tempPath = new File(dictPath, "tmp");
        makePathDir(tempPath);
        TEMP_PATH = tempPath.getAbsolutePath();

        extractDicRes();
        verifyMainLibExist();
        // Writes the timestamp only if config.txt does not exist yet, so the time of the first
        // setup is kept.
        writeMainConfigFileMessage(System.currentTimeMillis()+"\n");
    }

    /**
     * Discards the saved root choice by selecting a new root, then rebuilds the library paths on
     * it.
     */
    static void changeNewLibraryFullPath(Activity activity){
        setNewMainLocalRootPath();
        setMainLocalLibraryPath(activity);
    }

    /**
     * The lock is created as a directory by makePathDir; canMove checks only that it exists, and
     * removeLock deletes it, which works while it is empty.
     */
    public static void createLock() {

        try {
            File lock = new File(getLibraryPath(), AppConstants.LOCK_CONFIG_NAME);
            makePathDir(lock);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeLock() {
        try {
            File lock = new File(getLibraryPath(), AppConstants.LOCK_CONFIG_NAME);
            if (lock.exists()) {
                lock.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the check throws, so an error does not block a move.
     */
    public static boolean canMove() {
        try {
            File lock = new File(getLibraryPath(), AppConstants.LOCK_CONFIG_NAME);
            if (lock.exists()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Looks for the moving marker in the library directory; false when absent or when the check
     * throws.
     */
    public static boolean isMoving() {
        try {
            File lock = new File(getLibraryPath(), AppConstants.MOVING_CONFIG_NAME);
            if (lock.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *当前是否处在KITKAT机型上且主目录不是默认sdcard并且不可写，说明不允许移动
     */
    public static boolean isMainLocalPathOnKITKAT(Context context){
        boolean result = false;
        if (!NetworkUtil.isKitkat()) {
            result = false;
        }else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String paf = sp.getString(AppConstants.MAIN_PATH_PREF_KEY, null);
            if(TextUtils.isEmpty(paf)){//没有设置主路径
                tempLastLocalLibParentPath = null;
                File checkFile = null;
                for(String str: StorageRootLister.getExternalStorageDirs()){
                    checkFile = new File(str + "/" +context.getString(ResourceIds.dict_dir_name));
                    if(checkFile.exists() && checkFile.canWrite() && checkFile.length() >= 1024){
                        tempLastLocalLibParentPath = checkFile.getParent();
                        break;
                    }
                }
                if(tempLastLocalLibParentPath != null){
                    if(tempLastLocalLibParentPath.equals(Environment.getExternalStorageDirectory().getPath())){
                        result = false;
                    }else{
                        result = !tryWriteTempFile(tempLastLocalLibParentPath);
                    }
                }
            }else{
                if(paf.equals(Environment.getExternalStorageDirectory().getPath())){
                    result = false;
                }else{
                    result = !tryWriteTempFile(paf);
                }
            }
        }
        return result;
    }

    /**
     * Starts at index 1, so the first listed root is not probed; returns true as soon as any later
     * root accepts a probe file.
     */
    public static boolean isKITKATSupportSwitch(){
        boolean result = false;

        try {
            List<String> paths = StorageRootLister.getExternalStorageDirs();
            for(int i = 1;i < paths.size();i++){
                if(tryWriteTempFile(paths.get(i))){
                   return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The millisecond timestamp makes a name clash unlikely; createNewFile returns false if the
     * file already exists, and the probe is deleted only when it was created.
     */
    public static boolean tryWriteTempFile(String localFile){
        boolean result = false;
        try {
            File checkfile = new File(localFile , "test_" + System.currentTimeMillis()+".temp");
            result = checkfile.createNewFile();
            if(result){
                checkfile.delete();
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the config directory and config.txt inside the library directory only when each is
     * missing, so an existing file is never overwritten.
     */
    public static void writeMainConfigFileMessage(String value){
        try {
            File config = new File(getLibraryPath()+"/"+AppConstants.CONFIG_DIR_NAME);
            if(!config.exists()){
                makePathDir(config);
            }
            config = new File(getLibraryPath()+"/"+AppConstants.CONFIG_DIR_NAME+"/config.txt");
            if(!config.exists()){
                FileOutputStream os = new FileOutputStream(config);
                OutputStreamWriter osw = new OutputStreamWriter(os);
                osw.append(value);
                osw.close();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the user must pick a button; any exception is swallowed and no dialog
     * appears.
     */
    public static void showMainLocalPathChangeAlert(Activity context , ProgressCallback callback){
        try {
            AlertDialog.Builder Builder = new AlertDialog.Builder(context);
            AlertDialog ad = Builder
                    .setTitle(context.getString(ResourceIds.path_change_title))
                    .setMessage(
                            context.getString(ResourceIds.path_change_message))

                    .setIcon(DrawableIds.dialog_icon)
                    .setPositiveButton(context.getString(ResourceIds.dialog_ok),
                            new PathChangeOkListener(context , callback))
                    .setNegativeButton(context.getString(ResourceIds.dialog_cancel),
                            new PathChangeCancelListener(callback)).setCancelable(false)
                    .create();
            ad.show();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other dialogs, this one has no try block, so a failure to build or show it
     * reaches the caller; back-press cancel goes to NotSdCardCancelListener.
     */
    public static void showNotSDCardAlert(Activity context, ProgressCallback callback){
        AlertDialog.Builder Builder = new AlertDialog.Builder(context);
        AlertDialog ad = Builder
                .setTitle(context.getString(ResourceIds.dialog_title))
                .setMessage(
                        context.getString(ResourceIds.no_sdcard_message))
                .setPositiveButton(context.getString(ResourceIds.dialog_ok),
                        new NotSdCardOkListener(callback , context))
                .setOnCancelListener(new NotSdCardCancelListener(callback , context))
                .create();
        ad.show();
    }

    /**
     * When no lock file is passed, the moving marker under the current root's dictionary folder is
     * used. The positive button carries the cancel label with MovingAlertOkListener, and the
     * negative carries the ok label with MovingAlertCancelListener, which receives the lock file.
     */
    public static void showMovingAlert(Activity context , File lockFile , ProgressCallback callback){
        try {
            if(lockFile == null){
                lockFile = new File(new File(AppConstants.MAIN_LOCAL_ROOT_PATH,context.getString(ResourceIds.dict_dir_name)),AppConstants.MOVING_CONFIG_NAME);
            }
            AlertDialog.Builder Builder = new AlertDialog.Builder(context);
            AlertDialog ad = Builder
                    .setTitle(context.getString(ResourceIds.dialog_title))
                    .setMessage(
                            context.getString(ResourceIds.moving_message))
                    .setPositiveButton(context.getString(ResourceIds.dialog_cancel),
                            new MovingAlertOkListener(callback , context))
                    .setNegativeButton(context.getString(ResourceIds.dialog_ok), new MovingAlertCancelListener(lockFile , callback))
                    .create();
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Runs even if the dialog fails, so MOVING is reported only once per check.
            MAIN_PATH_TYPE = MAIN_PATH_TYPE_SUCCESS;
        }

    }

    /**
     * Not cancelable; errors are swallowed and no dialog is shown.
     */
    public static void showKitkatPathAlert(Activity context , ProgressCallback callback){
        try {
            AlertDialog.Builder Builder = new AlertDialog.Builder(context);
            AlertDialog ad = Builder
                    .setTitle(context.getString(ResourceIds.dialog_title))
                    .setMessage(
                            context.getString(ResourceIds.kitkat_path_message))

                    .setIcon(DrawableIds.dialog_icon)
                    .setPositiveButton(context.getString(ResourceIds.dialog_ok),
                            new KitkatPathOkListener(context , callback))
                    .setNegativeButton(context.getString(ResourceIds.dialog_cancel),
                            new KitkatPathCancelListener(callback)).setCancelable(false)
                    .create();
            ad.show();
        } catch (Exception e) {
        }
    }

}
