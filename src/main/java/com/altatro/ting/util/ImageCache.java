/*
 * Caches bitmaps by URL in memory and in a one-file-per-entry DiskCache under the app cache
 * directory. Reads try the memory cache, keyed by the URL itself, or the disk cache, keyed by a
 * hash of it. Writes go to both, compressing the bitmap with the configured format and quality.
 * The params can leave either layer out, and the read, write and clear methods check for that.
 */
package com.altatro.ting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Bitmaps by URL: a memory cache in front of a disk cache, sized by the CacheParams.
 */
public final class ImageCache {
    static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private final CacheParams params;
    private BitmapLruCache memoryCache;
    private final DiskCache diskCache;

    ImageCache(Context context, CacheParams params) {
        this.params = params;
        if (params.memoryCacheEnabled && params.memCacheSize > 0) {
            memoryCache = new BitmapLruCache(this, params.memCacheSize);
        }
        diskCache = params.diskCacheEnabled
                ? DiskCache.open(new File(context.getCacheDir(), params.diskCacheDir), 1, params.diskCacheSize)
                : null;
    }

    static int getBitmapSize(Bitmap bitmap) {
        // Byte count of the pixel data: a 100 by 100 ARGB_8888 bitmap has 400-byte rows, so 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private static String keyOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(DiskCache.UTF_8));
            // Hex of the MD5 digest, zero-padded to 32 characters so file names have a fixed
            // length; if hashing fails, the decimal hash code is used instead.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    Bitmap getBitmapFromMemCache(String url) {
        return memoryCache == null ? null : (Bitmap) memoryCache.get(url);
    }

    Bitmap getBitmapFromDiskCache(String url) {
        Snapshot snapshot = null;
        try {
            snapshot = diskCache == null ? null : diskCache.get(keyOf(url));
            // Any read or decode failure counts as a miss, and the snapshot is closed in every
            // case.
            return snapshot == null ? null : BitmapFactory.decodeStream(snapshot.getInputStream());
        } catch (Exception e) {
            return null;
        } finally {
            DiskCache.closeQuietly(snapshot);
        }
    }

    void addBitmapToCache(String url, Bitmap bitmap) {
        if (memoryCache != null) {
            memoryCache.put(url, bitmap);
        }
        // edit returns null while the same key is being written, and then the disk write is
        // skipped; a failed write aborts the edit instead of committing it.
        Editor editor = diskCache == null ? null : diskCache.edit(keyOf(url));
        if (editor != null) {
            try {
                OutputStream out = editor.newOutputStream(0);
                bitmap.compress(params.compressFormat, params.compressQuality, out);
                out.close();
                editor.commit();
            } catch (Exception e) {
                try {
                    editor.abort();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Drops the bitmaps held in memory. */
    void clearMemory() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    DiskCache getDiskCache() {
        return diskCache;
    }

    /** Stops the disk cache: later loads go to the network until a new cache is made. */
    public void stop() {
        if (diskCache != null) {
            diskCache.close();
        }
    }
}
