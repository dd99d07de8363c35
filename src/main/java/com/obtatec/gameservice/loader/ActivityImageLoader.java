/*
 * Shows loaded bitmaps in ImageViews owned by an Activity. applyBitmap drops a result when there
 * is no Activity, it is finishing, the view is null, or the view's tag no longer matches the
 * requested type; otherwise it posts the bitmap to the UI thread.
 */
package com.obtatec.gameservice.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class ActivityImageLoader extends ImageLoader {
    private Activity activity;

    public ActivityImageLoader() {}

    public ActivityImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted to the UI thread because loads finish on worker threads; the view must be an
     * ImageView, and it is made visible if it was hidden.
     */
    protected void showBitmap(final View view, final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ((ImageView) view).setImageBitmap(bitmap);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean applyBitmap(int type, View view, Bitmap bitmap) {
        if (activity == null || activity.isFinishing() || view == null) {
            return false;
        }

        // The tag must be the Integer that loadBitmap set on this view.
        int tag = (Integer) view.getTag();
        if (type != tag) {
            return false;
        }

        showBitmap(view, bitmap);
        return true;
    }
}
