/*
 * Single-instance enum that keeps one reusable Toast. init builds it once from a Context, and each
 * display call replaces its text and duration and shows it again, so a new message replaces the
 * previous one instead of queuing another Toast. Call init before any display method: until then
 * toast is null, and the resulting exception is only logged.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obtatec.account.sdk.itf.utils.LogUtil;

public enum ToastEnumUtil {
    builder;

    private View view;
    private Toast toast;

    public void displayLong(int resId) {
        try {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayLong(CharSequence text) {
        try {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(int resId) {
        try {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(CharSequence text) {
        try {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void init(Context context) {
        try {
            // Takes the standard layout from a throwaway makeText Toast so that the bare new Toast
            // has a view whose text setText can later change.
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
            toast = new Toast(context);
            toast.setView(view);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
