package com.altatro.ting.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * An {@link LruCache} for {@link Bitmap}s, sized by the bitmap size
 * reported by {@link ImageCache}.
 */
final class BitmapLruCache extends LruCache {
	
    final ImageCache cache;

    BitmapLruCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        cache = imageCache;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        // Each entry costs what ImageCache.getBitmapSize reports, so maxSize must use the same
        // unit. A value that is not a Bitmap throws ClassCastException.
        return ImageCache.getBitmapSize((Bitmap) value);
    }

    private static int sizeOfBitmap(Bitmap bitmap) {
        return ImageCache.getBitmapSize(bitmap);
    }
}
