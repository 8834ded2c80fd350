/*
 * Loads images into ImageViews: the memory cache is checked on the calling thread, and on a miss a
 * three-thread pool tries the disk cache and then HTTP before a main-thread handler shows the
 * result. The pending map holds the latest URL asked for each view, and a result is shown only if
 * the view still maps to its URL. Four public methods load without a fade and loadFadedThumbnail
 * cross-fades. After shutdown the pool rejects new tasks.
 */
package com.altatro.ting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image loader: shows a URL's image in an ImageView, from memory, disk or over HTTP, on a
 * few background threads. A view reused for another URL before its image arrives keeps the
 * newer one.
 */
public final class ActivityHelper {
    private final Context context;
    private final ImageCache cache;
    /**
     * Three fixed threads; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so show always touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keys are weak, so views that are no longer used drop out; the map is only touched inside
     * synchronized(pending).
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    ActivityHelper(Context context) {
        this.context = context;
        cache = new ImageCache(context, new CacheParams(context, "images"));
    }

    public void displayImage(String url, ImageView view) {
        load(url, view, false);
    }

    public void loadImage(String url, ImageView view) {
        load(url, view, false);
    }

    public void loadThumbnail(String url, ImageView view) {
        load(url, view, false);
    }

    public void displayLargeImage(String url, ImageView view) {
        load(url, view, false);
    }

    /** Fades the image in over what the view showed. */
    public void loadFadedThumbnail(String url, ImageView view) {
        load(url, view, true);
    }

    private void load(final String url, final ImageView view, final boolean fade) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        Bitmap bitmap = cache.getBitmapFromMemCache(url);
        synchronized (pending) {
            // Recorded even on a memory hit: if this view is still waiting for URL A and now gets
            // B from memory, A's result later finds B here and is dropped.
            pending.put(view, url);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = cache.getBitmapFromDiskCache(url);
                if (result == null) {
                    result = download(url);
                    if (result != null) {
                        // Only successful downloads are cached, so a failed URL is fetched again
                        // on the next request.
                        cache.addBitmapToCache(url, result);
                    }
                }
                final Bitmap image = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            // A failed load leaves the view unchanged, and a URL mismatch means a
                            // newer request for this view has taken over.
                            if (image == null || !url.equals(pending.get(view))) {
                                return;
                            }
                            // The entry is removed once used, so the view no longer maps to a URL
                            // that has been shown.
                            pending.remove(view);
                        }
                        show(view, image, fade);
                    }
                });
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap, boolean fade) {
        Drawable image = new BitmapDrawable(context.getResources(), bitmap);
        if (fade) {
            // An empty view fades in from a transparent drawable; the change takes 200 ms.
            Drawable old = view.getDrawable() != null ? view.getDrawable() : new ColorDrawable(0);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, image});
            view.setImageDrawable(transition);
            transition.startTransition(200);
        } else {
            view.setImageDrawable(image);
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15 seconds; a status other than 200, any exception or undecodable
            // data all yield null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed even when decoding fails, and the connection is
                // disconnected in the outer finally.
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Drops the images held in memory. */
    public void release() {
        cache.clearMemory();
    }

    /** Stops the loading threads. */
    public void shutdown() {
        executor.shutdownNow();
    }

    public DiskCache getStorage() {
        return cache.getDiskCache();
    }

    public ImageCache getDelegate() {
        return cache;
    }
}
