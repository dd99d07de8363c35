/*
 * Caches bitmaps by an int type and loads missing ones on worker threads, passing each result to
 * the subclass's applyBitmap. loadBitmap returns whatever is cached right away. If nothing is
 * cached, it queues a LoadTask that tries the local copy and otherwise starts a download, and the
 * bitmap is scaled to the target view's size either way. bitmapCache is also the lock for
 * pendingUrls, which keeps one load in flight per URL. The cache holds at most MAX_SIZE entries,
 * and each bitmap it drops is recycled.
 */
package com.obtatec.gameservice.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.ArrayList;

public abstract class ImageLoader {
    private static final int MAX_SIZE = 32;
    private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    private ArrayList<String> pendingUrls = new ArrayList<String>();

    /**
     * Tags the view with the type first, so applyBitmap can later reject a result for a view that
     * was reused. A null return does not mean failure, since a load may have been queued. No load
     * starts for an empty URL, for unmounted external storage or for a URL already pending.
     */
    public Bitmap loadBitmap(int type, String url, View view) {
        if (view != null) {
            view.setTag(type);
        }
        synchronized (bitmapCache) {
            Bitmap bitmap = bitmapCache.get(type);
            if (bitmap == null && !TextUtils.isEmpty(url) &&
                    ExternalStorageUtils.isExternalStorageMounted()
                    && !pendingUrls.contains(url)) {
                pendingUrls.add(url);
                ThreadUtils.execute(new LoadTask(type, url, view));
            }
            return bitmap;
        }
    }

    private class LoadTask implements Runnable {
        private int key;
        private String url;
        private View target;

        public LoadTask(int type, String url, View view) {
            key = type;
            this.url = url;
            target = view;
        }

        /**
         * Checks the cache again under the lock because another task may have stored this type
         * after this one was queued.
         */
        public void run() {
            synchronized (bitmapCache) {
                Bitmap bitmap = bitmapCache.get(key);
                if (bitmap != null) {
                    applyBitmapForUrl(key, target, bitmap, url);
                    pendingUrls.remove(url);
                    return;
                }
            }
            // The disk read runs outside the lock. A null here means a download was started, and
            // that download finishes the work on its own thread.
            Bitmap bitmap = readFromCache(key, url, target);
            if (bitmap != null) {
                bitmap = scaleToView(bitmap, target);
                storeBitmap(key, bitmap, url);
                applyBitmapForUrl(key, target, bitmap, url);
            }
        }

        // Reads the local copy; when there is none, a download is started instead.
        private Bitmap readFromCache(final int key,final String url, final View target) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(url)) {
                bitmap = AvatarLoader.loadLocal(url);
                if (bitmap == null) {
                    downloadInBackground(key, url, target);
                }
            }
            return bitmap;
        }

        private Bitmap readAndScale(String url, View target) {
            Bitmap bitmap = AvatarLoader.download(url);
            if (bitmap == null) {
                return null;
            }
            return scaleToView(bitmap, target);
        }

        /**
         * Only a bitmap that the view accepted is cached; a rejected one is recycled instead.
         */
        private void commitOrRecycle(boolean commited, int key, Bitmap bitmap, String url) {
            if (commited) {
                storeBitmap(key, bitmap, url);
            } else {
                SdkUtils.recycleBitmap(bitmap);
            }
        }

        private void downloadInBackground(final int key,final String url,final View target) {
            ThreadUtils.execute(new Runnable() {
                public void run() {
                    Bitmap bitmap = readAndScale(url, target);
                    if (bitmap != null) {
                        boolean commited = applyBitmapForUrl(key, target, bitmap, LoadTask.this.url);
                        commitOrRecycle(commited, key, bitmap, url);
                    }
                    // Runs even when the download failed, so the URL can be requested again.
                    synchronized (bitmapCache) {
                        pendingUrls.remove(url);
                    }
                }
            });
        }
    }

    protected boolean applyBitmapForUrl(int type, View view, Bitmap bitmap, String url) {
        return applyBitmap(type, view, bitmap);
    }

    public Bitmap scaleToView(Bitmap bitmap, View view) {
        if (view != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            bitmap = AvatarLoader.scale(bitmap, width, height);
        }
        return bitmap;
    }

    public abstract boolean applyBitmap(int type, View view, Bitmap bitmap);

    public void reset() {
        clearCache();
    }

    /**
     * Also clears pendingUrls, so URLs that are still loading can be requested again.
     */
    public void clearCache() {
        synchronized (bitmapCache) {
            int size = bitmapCache.size();
            for (int i = 0; i < size; i++) {
                Bitmap bm = bitmapCache.valueAt(i);
                SdkUtils.recycleBitmap(bm);
            }
            bitmapCache.clear();
            pendingUrls.clear();
        }
    }

    /**
     * Recycles and removes any bitmap already stored under key, then evicts entries while the
     * cache is full. keyToRemove starts at key, whose distance is 0, so each pass picks the key
     * farthest from the new one. Keys are visited in ascending order and only a strictly greater
     * distance wins, so a tie goes to the lower key: adding 10 when 0 and 20 are the farthest
     * keys, both 10 away, evicts 0.
     */
    public void storeBitmap(int key, Bitmap bitmap, String url) {
        synchronized (bitmapCache) {
            SdkUtils.recycleBitmap(bitmapCache.get(key));
            bitmapCache.remove(key);
            int keyToRemove = key;
            while (bitmapCache.size() >= MAX_SIZE) {
                // evict the entry whose key is farthest from the new one
                int size = bitmapCache.size();
                for (int index = 0; index < size; index++) {
                    int cacheKey = bitmapCache.keyAt(index);
                    int distance = Math.abs(cacheKey - key);
                    if ( distance> Math.abs(keyToRemove - key)) {
                        keyToRemove = cacheKey;
                    }
                }
                SdkUtils.recycleBitmap(bitmapCache.get(keyToRemove));
                bitmapCache.remove(keyToRemove);
            }
            bitmapCache.put(key, bitmap);
            pendingUrls.remove(url);
        }
    }

    /**
     * Falls back to defaultRes when nothing is cached yet or the cached bitmap has been recycled.
     */
    public void display(int type, String url, ImageView imageView, int defaultRes) {
        Bitmap bitmap = loadBitmap(type, url, imageView);
        if (bitmap == null || bitmap.isRecycled()) {
            imageView.setImageResource(defaultRes);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
