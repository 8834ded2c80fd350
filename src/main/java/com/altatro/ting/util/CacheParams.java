package com.altatro.ting.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

public final class CacheParams{
	
    /** The initial capacity of the in-memory cache. */
    public int memCacheSize = 1024 * 1024 * 2; // 2MB

    /** The initial capacity of the disk cache. */
    public long diskCacheSize = 1024 * 1024 * 10; // 10MB

    /** The format the compressed images. */
    public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;

    /** The level of compression of the compressed images. */
    public int compressQuality = 75;

    /** Whether the in-memory cache is enabled. */
    public boolean memoryCacheEnabled = true;

    /** Whether the disk cache is enabled. */
    public boolean diskCacheEnabled = true;

    /** Whether to initialize the the disk cache when it is created. */
    public boolean initDiskCacheOnCreate = false;

    /** The location of the cache. */
    public String diskCacheDir;

    /** The name used for the disk cache. */
    public String diskCacheName = "cache_";

    /**
     * Stays 0 unless the Context constructor fills it in.
     */
    public int memoryClass = 0;

    /**
     * Create a set of image cache parameters whose in-memory cache size is
     * an eighth of the device's memory class.
     *
     * @param context A context to use.
     * @param diskCacheDirectoryName A directory relative to the system cache directory used
     *                               for disk caching, eg. "bitmap"
     */
    public CacheParams(Context context, String diskCacheDirectoryName) {
        this.diskCacheDir = diskCacheDirectoryName;
        this.memoryClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass() is in megabytes. Dividing before multiplying truncates: 100 / 8 = 12
        // gives 12 * 1024 * 1024 = 12582912, not 12.5 MB. A memory class below 8 gives 0.
        this.memCacheSize = this.memoryClass / 8 * 1024 * 1024;

    }

    /**
     * This constructor keeps the 2MB default and leaves memoryClass at 0.
     */
    public CacheParams(String diskCacheDirectoryName) {
        this.diskCacheDir = diskCacheDirectoryName;
    }

}
