/*
 * Manages the on-disk media cache under the library path. It builds the paths for extracted
 * articles, article zips, MP3s, listen files and thumbnails, checks for and deletes those files,
 * reports their combined size, and answers network and storage-space queries. init() has to run
 * first: every path field is derived from the mediaPath it sets, and all other methods read those
 * shared static fields. restoreArticles() walks the MP3 folder, creates the restore channel when
 * it is missing, and turns each MP3 with no article record into a provider insert, applying all
 * inserts in one batch. Cache sizes and free-space figures are both rendered by the shared
 * formatSize helper.
 */
package com.altatro.ting.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.LocalStorage;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ArticleFileUtil {
	/**
	 * Channel id that restoreArticles looks up or creates, and that it writes into the channel_id
	 * of every article it rebuilds from an MP3.
	 */
	public static final String RESTORE_CHANNEL_ID = "-10000";
	
	public static final String RESTORE_CHANNEL = "restoreData";
    
	/**
	 * Restored articles are titled with this prefix followed by the current epoch milliseconds,
	 * for example the prefix plus "1700000000000".
	 */
	public static final String ARTICLE_TITLE_PREFIX = RESTORE_CHANNEL + "Article -";
    
    /**
     * Every path field below is recomputed in init(), and the methods that read these fields
     * depend on init() having run first.
     */
    public static String mediaPath=null;
    public static String commonZipPath = mediaPath + "common.zip";
    public static String apkZipPath = mediaPath + "apk%s.zip";

    public static String mediaDir = mediaPath;
    public static String articlesDir = mediaPath + ".articles/";
    public static String mp3Dir = mediaPath + ".articles_mp3/";
    public static String listenDir = mediaPath + ".listen/";
    public static String thumbnailDir = mediaPath + ".articles_thumbnail/";
    
    /**
     * Rebuilds all path fields from the library path and then removes the zip named for the
     * running app version.
     */
    public static void init(){    	
    	LocalStorage.sharedInstance();
    	mediaPath = LocalStorage.getLibraryPath()+"/.media/";
        commonZipPath = mediaPath + "common.zip";
        apkZipPath = mediaPath + "apk%s.zip";

        mediaDir = mediaPath;
        articlesDir = mediaPath + ".articles/";
        mp3Dir = mediaPath + ".articles_mp3/";
        listenDir = mediaPath + ".listen/";
        thumbnailDir = mediaPath + ".articles_thumbnail/";   
    	
		// apkZipPath carries one %s, which is filled with the app version, so only the zip
		// matching the current version is deleted.
		String curApkZipPath = String.format(apkZipPath, CustomizeManager.getAppVersion());
		File apkFile = new File(curApkZipPath);
		if(apkFile.exists()){
			apkFile.delete();
		}
		
    }
    
    @SuppressWarnings("deprecation")
	private static boolean isExternalStorageRemoved(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);   
    }
    
    /**
     * Wraps the path unchanged; no prefix or normalisation is added.
     */
    public static File toFile(String file){

    	String temp = file;

        return new File(temp);
    }

    /**
     * ensureDir runs first, so asking whether an article exists also creates articlesDir as a side
     * effect.
     */
    public static boolean hasArticle(String id)
    {
        ensureDir(articlesDir);
        return toFile(articlePath(id)).exists();
    }

    public static boolean hasArticleZip(String id)
    {
        ensureDir(articlesDir);
        return toFile(articleZipPath(id)).exists();
    }

    /**
     * A zero-length MP3 counts as absent, so an empty file left at this path is reported as
     * missing.
     */
    public static boolean hasMp3(String id){
        ensureDir(mp3Dir);
        File file = toFile(mp3Path(id));
        return file.exists() && file.length()>0;
    }

    private static void ensureDir(String dir) {
        File file = new File(dir);
        if(!file.exists()){
        	file.mkdirs();
        }
    }

    public static String mp3Path(String id) {
        return mp3Dir + id + ".mp3";
    }
    
    /**
     * The "z" is appended with no dot, so uuid "abc" maps to articlesDir + "abcz", alongside the
     * extracted "abc".
     */
    public static String articleZipPath(String uuid){
        return articlesDir + uuid + "z";
    }

    public static String articlePath(String uuid){
        return articlesDir + uuid;
    }

    /**
     * The temp folder sits inside articlesDir, so deleting articlesDir in clearCache also removes
     * it.
     */
    public static String tempDirPath(){
        return articlesDir + "temp/"; 
    }

    private static void clearTemp(){
        File tempDir = toFile(tempDirPath());
        if(tempDir.exists()){
            deleteRecursively(tempDir);
        }
    }

    /**
     * Existing temp contents are deleted before extracting, so files from an earlier zip are not
     * mixed with the new ones. The folder is then recreated and JniApi extracts into it.
     */
    public static void unzipToTemp(File articleZipFile){
        File tempDir = toFile(tempDirPath());
        if(tempDir.exists()){
            clearTemp();
        }
        tempDir.mkdirs();
        JniApi.unZipFile(articleZipFile.getPath(),tempDir.getPath(),true,"");
    }
    
    public static String getCommonZipPath(){
        return commonZipPath;
    }

    public static void deleteMp3(String uuid){
        File mp3 = new File(mp3Path(uuid));
        if(mp3.exists()){
            mp3.delete();
        }
    }

    /**
     * Lines are joined with no separator, so a file containing "a", a newline, then "b" yields
     * "ab". The reader uses the platform default charset.
     */
    public static String readFile(File f) throws IOException{
        InputStream stream = new FileInputStream(f);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        stream.close();
        reader.close();
        return builder.toString();
    }
    
    /**
     * Deletes the shared common zip and the four media folders. clearTemp is then a no-op whenever
     * articlesDir was removed, since temp lives inside it.
     */
    public static void clearCache(){
        File common = toFile(commonZipPath);
        if(common.exists()) {
            common.delete();
        }
        deleteRecursively(toFile(articlesDir));
        deleteRecursively(toFile(mp3Dir));
        deleteRecursively(toFile(listenDir));
        deleteRecursively(toFile(thumbnailDir));
        clearTemp();
    }

    /**
     * Sums the four media folders recursively; folders that do not exist add 0.
     */
    public static String getTotalSizeText(){
        long articlesSize = 0;
        articlesSize += sizeOf(toFile(articlesDir));
        articlesSize += sizeOf(toFile(mp3Dir));
        articlesSize += sizeOf(toFile(listenDir));
        articlesSize += sizeOf(toFile(thumbnailDir));
        return formatSize(articlesSize);
    }

    /**
     * Returns "0" for zero or negative sizes. Otherwise it picks a 1024-based unit: 1536 gives
     * digitGroups 1 and 1536/1024 = 1.5, so "1.5 KB"; 500 gives digitGroups 0, so "500 B".
     */
    private static String formatSize(long size) {

        if(size <= 0){
            return "0";
        }

        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The integer part of log base 1024 of the size gives the unit index. For 3,000,000 this
        // is about 2.15, so index 2 (MB).
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        String readableSize = new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];


        return readableSize;
    }

    @SuppressWarnings("deprecation")
	private static long sizeOf(File file) {
        long size = 0;
        if(!file.exists()) {
            return size;
        }

        if(file.isFile()) {
            return file.length();
        }

        File[] files = file.listFiles();

        if(files != null){
            for (File child : files) {
                if (child.isDirectory()) {
                    size += sizeOf(child);
                } else {
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * A plain file is deleted directly and that result is returned. For a folder, each child is
     * deleted first (subfolders recursively), then the folder itself is renamed and deleted. A
     * null listing returns true without touching the folder.
     */
    public static boolean deleteRecursively(File file){

        if(file.exists()){

            if(file.isFile()){
                return file.delete();
            }

            File[] files = file.listFiles();

            if(files == null) {
                return true;
            }

            for(File child: files){
                if(child.isDirectory()){
                    deleteRecursively(child);
                }
                else{
                    child.delete();
                }
            }
        }
        
        // The path gets the current milliseconds appended, for example "dir" becomes
        // "dir1700000000000". The return value is the delete of that renamed path, so it is false
        // when the rename did not happen.
        File to = new File(file.getPath() + System.currentTimeMillis());

        file.renameTo(to);

        return to.delete();
    }

    /**
     * Removes all three stored forms of one article: the zip, the extracted folder or file, and
     * the MP3.
     */
    public static void deleteArticleFiles(String uuid) {
        deleteRecursively(toFile(articleZipPath(uuid)));
        deleteRecursively(toFile(articlePath(uuid)));
        deleteRecursively(toFile(mp3Path(uuid)));
    }

    /**
     * Applies the same three deletions to every article the provider lists for the channel.
     */
    private static void deleteArticleFiles(ContentResolver resolver, String channelId) {

        List<MediaArticle> articles = MediaProviderHelper.getChannelArticles(resolver, channelId);

        for (MediaArticle article : articles){
            deleteRecursively(toFile(articleZipPath(article.uuid)));
            deleteRecursively(toFile(articlePath(article.uuid)));
            deleteRecursively(toFile(mp3Path(article.uuid)));
        }
    }

    /**
     * Looks only at the Wi-Fi interface, and CONNECTING counts as connected. Any exception, such
     * as a null NetworkInfo for a device without Wi-Fi, leaves the result false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean flag = false;

        try {
            // Get Connectivity Manager
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

            // Get status of WIFI interface
            NetworkInfo.State wifi =
                    cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            flag = (wifi == NetworkInfo.State.CONNECTED ||
                    wifi == NetworkInfo.State.CONNECTING);

        }catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Unlike isNetworkConnected, this accepts any active network type and returns false when there
     * is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    
    /**
     * True when a storage directory is reported and the state string contains "mounted" as a
     * substring.
     */
    public static Boolean isExternalStorageMounted(){
        String status =Environment.getExternalStorageState();
        if(Environment.getExternalStorageDirectory()!=null && status.contains("mounted"))
        {
            return true;
        }else{
            return false;
        }  
    }

    @SuppressWarnings("deprecation")
	public static String getStorageSpace(String os_path) {
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                StatFs fs = new StatFs(os_path);
                return formatSize(fs.getAvailableBytes()) + "/" + formatSize(fs.getTotalBytes());
            } else {
                StatFs fs = new StatFs(os_path);
                // The int block size is widened to long here, so the products below are computed
                // in long and do not wrap for large volumes.
                long blockSize = fs.getBlockSize();
                long blockCount = fs.getBlockCount();
                long availBlock = fs.getAvailableBlocks();
                long available = availBlock * blockSize;
                long unavaileble = blockCount * blockSize;
                return formatSize(available) + "/" + formatSize(unavaileble);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when StatFs or formatting threw; the caller then gets a localized
        // unavailable message instead of figures.
        return JniApi.appcontext.getString(ResourceIds.storage_space_unavailable);
    }

    /**
     * Rebuilds provider records from MP3 files left on disk. It returns early when the MP3 folder
     * is absent, obtains or creates the restore channel, collects one insert per unknown MP3, and
     * applies them together.
     */
    public static void restoreArticles(ContentResolver resolver) {

        // This local shadows the mediaDir field and points at mp3Dir, not at mediaPath.
        File mediaDir = new File(ArticleFileUtil.mp3Dir);
        
        if(!mediaDir.exists()){
        	return;
        }

        MediaChannel restoreChannel = MediaProviderHelper.getChannel(resolver,RESTORE_CHANNEL_ID);

        if (restoreChannel == null) {
            try {
                // createChannel builds the channel object. It is saved to the provider only
                // through the batch applied below.
                restoreChannel = MediaProviderHelper.createChannel(RESTORE_CHANNEL_ID, RESTORE_CHANNEL);

                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                ContentProviderOperation operation = MediaProviderHelper.buildChannelUpdateOperation(resolver,restoreChannel);

                if (operation != null) {
                    operations.add(operation);
                }

                try {
                    resolver.applyBatch(ProviderInfo.getAuthority(),
                            operations);
                }
                catch (RemoteException e) {
                    // The outer catch below swallows these rethrown exceptions, so a failure to
                    // create the channel never reaches the caller. Scanning is then skipped.
                    throw new RuntimeException("Problem applying batch operation", e);
                }
                catch (OperationApplicationException e) {
                    throw new RuntimeException("Problem applying batch operation", e);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // All inserts found by the scan go into this single list, so they are applied in one
        // applyBatch call.
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>();

        scanMp3Files(mediaDir.getPath(),".mp3",true,resolver,restoreChannel,batchOperations);

        // Nothing new was found, so no provider call is made.
        if(batchOperations.size()==0){
            return;
        }
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batchOperations);
        }
        catch (RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
        catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Depth-first walk under rootPath that appends insert operations to the caller's list. Folders
     * are always descended into.
     */
    private static void scanMp3Files(String rootPath,String suffix,boolean recursive,ContentResolver resolver,MediaChannel channel,ArrayList<ContentProviderOperation> operations){
        File dirRoot = new File(rootPath);
        File[] files = dirRoot.listFiles();

        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // An unreadable entry is skipped, and the remaining entries in this directory are
                // still scanned.
                if(!file.canRead()) {
                    continue;
                }
                if (file.isFile()) {
                    // The suffix is tested with contains, so any name holding ".mp3" anywhere
                    // passes.
                    if(!file.getName().contains(suffix)) {
                        continue;
                    }
                    try {
                        // Every ".mp3" occurrence is removed, so "abc.mp3" gives uuid "abc", which
                        // matches the name mp3Path builds.
                        String uuid = file.getName().replace(".mp3","");

                        MediaArticle inserted = MediaProviderHelper.getArticle(resolver, uuid);

                        // A uuid with no article record becomes a new article in the restore
                        // channel, marked as downloaded with audio.
                        if(inserted == null) {
                            try {
                                MediaArticle newArticle = new MediaArticle();
                                newArticle.channel_id = RESTORE_CHANNEL_ID;
                                // Titles use the clock at scan time, so two files processed in the
                                // same millisecond get identical titles.
                                newArticle.title = ARTICLE_TITLE_PREFIX + System.currentTimeMillis();
                                newArticle.uuid = uuid;
                                newArticle.author_id = "123";
                                newArticle.author_name = "";
                                newArticle.bigimg_url = "";
                                newArticle.dislike_count = 0;
                                newArticle.downloads_count = 1;
                                newArticle.res_create_time = new Date(System.currentTimeMillis());
                                newArticle.excerpt = "";
                                newArticle.has_audio = 1;
                                newArticle.has_image = 1;
                                newArticle.home_page_url = "";
                                newArticle.lang = "";
                                newArticle.like_count = 0;
                                newArticle.publisher_id = " 1";
                                newArticle.publisher_name = " 1";
                                newArticle.res_update_time = new Date(System.currentTimeMillis());
                                newArticle.res_tags = " 1";
                                newArticle.source_copyright = " 1";
                                newArticle.thumbnail_url = " 1";
                                newArticle.specialtitle = " 1";
                                newArticle.action = " 1";
                                newArticle.source_url = " 1";
                                newArticle.article_type = 0;
                                newArticle.buy = 0;
                                newArticle.has_translation = 0;
                                newArticle.downloaded = 1;
                                newArticle.audio_downloaded = 1;

                                // A null operation is skipped, so that file gets no record in this
                                // batch.
                                ContentProviderOperation operation = MediaProviderHelper.buildDownloadInsertOperation(resolver,newArticle);
                                if(operation != null) {
                                    operations.add(operation);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A known article is updated straight away through the helper, not
                            // added to the batch.
                            MediaProviderHelper.markArticleForDownload(resolver,inserted.uuid);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (file.isDirectory()){
                    scanMp3Files(file.getPath(),suffix,recursive,resolver,channel, operations);
                }
            }
        }
    }
}
