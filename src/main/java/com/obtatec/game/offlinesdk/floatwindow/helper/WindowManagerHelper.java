package com.obtatec.game.offlinesdk.floatwindow.helper;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obtatec.gameservice.utils.Logger;

import java.util.ArrayList;

/**
 * Process-wide singleton. The WindowManager comes from the context of the first getInstance call,
 * and later contexts are ignored.
 */
public class WindowManagerHelper {
    private static WindowManagerHelper instance;
    private WindowManager windowManager;
    private ArrayList<View> views = new ArrayList<>();

    private WindowManagerHelper(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized WindowManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WindowManagerHelper(context);
        }
        return instance;
    }

    /**
     * The view leaves the list only if the window manager removed it. Failures are logged and
     * swallowed.
     */
    public void removeView(View v) {
        try {
            this.windowManager.removeView(v);
            if (this.views.contains(v)) {
                this.views.remove(v);
            }
        } catch (Exception e) {
            Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
        }
    }

    /**
     * Returns false when the window manager rejects the view. The list changes only on success and
     * never holds duplicates.
     */
    public boolean addView(View v, LayoutParams layoutParams) {
        try {
            this.windowManager.addView(v, layoutParams);
            if (!this.views.contains(v)) {
                this.views.add(v);
            }
            return true;
        } catch (Exception e) {
            Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
            return false;
        }
    }

    public void updateView(View v, LayoutParams layoutParams) {
        try {
            this.windowManager.updateViewLayout(v, layoutParams);
        } catch (Exception e) {
            Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
        }
    }

    public static LayoutParams createLayoutParams(int width, int height, int anim) {
        LayoutParams floatParameter = new LayoutParams();
        floatParameter.type = 2003;
        floatParameter.format = 1;
        floatParameter.flags = 40;
        floatParameter.width = width;
        floatParameter.height = height;
        // Passing -1 keeps the default windowAnimations.
        if (anim != -1) {
            floatParameter.windowAnimations = anim;
        }
        return floatParameter;
    }
}
