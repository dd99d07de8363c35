/*
 * Extends the activity loader so that one download serves every view waiting on the same URL.
 * loadBitmap records each type's URL and view in pending. When a bitmap arrives for one type,
 * applyToSameUrl also hands it to the other types with that URL. applyBitmap still rejects any
 * view whose tag has changed.
 */
package com.obtatec.gameservice.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

public class TaggedImageLoader extends ActivityImageLoader {
    private SparseArray<PendingView> pending = new SparseArray<PendingView>();

    public TaggedImageLoader(Activity activity) {
        super(activity);
    }

    /**
     * url is non-null here because loads only start for non-empty URLs.
     */
    private void applyToSameUrl(int type, Bitmap bitmap, String url) {
        synchronized (pending) {
            int size = pending.size();
            for (int index = 0; index < size; index++) {
                PendingView pv = pending.valueAt(index);
                int key = pending.keyAt(index);
                if (url.equals(pv.url) && key != type) {
                    applyBitmap(key, pv.view, bitmap);
                }
            }
        }
    }

    @Override
    public synchronized Bitmap loadBitmap(int type, String url, View view) {
        // A later call for the same type replaces that type's entry.
        synchronized (pending) {
            pending.put(type, new PendingView(url, view));
        }
        return super.loadBitmap(type, url, view);
    }

    @Override
    protected boolean applyBitmapForUrl(int type, View view, Bitmap bitmap, String url) {
        applyToSameUrl(type, bitmap, url);
        return applyBitmap(type, view, bitmap);
    }

    private static class PendingView {
        public String url;
        public View view;
        public PendingView(String url, View view) {
            this.url = url;
            this.view = view;
        }
    }
}
