/*
 * Shows a single-line marquee banner as an overlay window above other apps to advertise a
 * promotion. createFloatWindow builds the view once and plays the supplied drawables as a one-shot
 * background animation. It then sets the title after a delay and schedules message 1 on the
 * caller's handler a minute later. noticeFloatView replays a new animation on the banner already
 * shown. A tap starts the promotion activity, stops PromotionFloatWindowService and removes the
 * window. removeView is the only path that clears the view, cancels message 1 and resets
 * mIsFloatShow, and destroyFloatView skips it while this app is on top.
 */
package com.obtatec.gsp.promotion;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗管理类
 */
public class FloatWindowsManager {

    /**
     * Created from the first non-null Application; the handler passed on later calls is ignored.
     */
    private static FloatWindowsManager sInstance;

    private static WindowManager sWindowManager;

    /**
     * Becomes true only after addView succeeds; createFloatWindow and noticeFloatView check it so
     * the window is not added twice or animated while hidden.
     */
    public boolean mIsFloatShow = false;

    private MarqueeTextView mFloatView;

    private Application mApplication;

    private Handler handler;

    private String mPromotion;

    private String mFloatingWindowTitle;

    private FloatWindowsManager(Application application, Handler handler) {
        this.mApplication = application;
        this.handler = handler;
        sWindowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
    }

    public synchronized static FloatWindowsManager getInstance(Application application,
            Handler handler) {
        // Returns null and creates nothing when application is null, so callers must check the
        // result.
        if (application == null) {
            return null;
        }
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new FloatWindowsManager(application, handler);
        return sInstance;
    }

    private MarqueeTextView getView() {
        MarqueeTextView floatView = new MarqueeTextView(mApplication);
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        floatView.setGravity(Gravity.CENTER_VERTICAL);
        floatView.setPadding(GnCommonUtil.parsePxByDp(mApplication, 68), 0, GnCommonUtil.parsePxByDp(mApplication, 37), 0);
        floatView.setTextColor(Color.parseColor("#FFF362"));
        floatView.setTextSize(12);
        floatView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        floatView.setSingleLine();
        // A limit of -1 makes the marquee repeat without end.
        floatView.setMarqueeRepeatLimit(-1);
        floatView.setLayoutParams(parm);
        floatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // startRedPacket removes the view itself, so a tap leaves no overlay behind.
                startRedPacket();
                GnCommplatformImplForBase.getInstance(mApplication);
            }
        });
        return floatView;
    }

    private boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private boolean isCurrentAppInTop() {
        if (mApplication == null) {
            return false;
        }
        String packageName = mApplication.getPackageName();
        // If the top package is null, equals returns false and the banner is treated as over
        // another app.
        String topPackageName = GnCommonUtil.getTopActivityPkgName(mApplication);
        return packageName.equals(topPackageName);
    }

    private void startRedPacket() {
        try {
            Intent intent = new Intent("com.obtatec.gsp.pay.components.activities.PromotionActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("floating_window_title", mFloatingWindowTitle);
            intent.putExtra("promotion", mPromotion);
            mApplication.startActivity(intent);
            // removeView still runs after the catch, so the banner is removed even if the activity
            // launch fails.
            PromotionFloatWindowService.getInstance().stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeView();
    }

    @SuppressLint("NewApi")
    public void createFloatWindow(List<Object> promotionList, final String floatingWindowTitle, String promotion) {
        // The list is copied so the frames are fixed at call time; an empty list returns before
        // any state or window changes.
        List<Object> pList = new ArrayList<Object>(promotionList);
        if (pList.size() == 0) {
            return;
        }
        // Title and promotion are stored before the shown check, so a repeat call while the banner
        // is visible still updates what a tap sends.
        mPromotion = promotion;
        mFloatingWindowTitle = floatingWindowTitle;
        if (mIsFloatShow) {
            System.out.println("Float already show");
            return;
        }
        if (mFloatView == null) {
            mFloatView = getView();
        }
        LayoutParams params = new LayoutParams();
        // Overlay type depends on the API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_TOAST on
        // 23 to 25, TYPE_PRIORITY_PHONE below 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (isAndroidM()) {
            params.type = LayoutParams.TYPE_TOAST;
        } else {
            params.type = LayoutParams.TYPE_PRIORITY_PHONE;
        }
        /** 保持窗体透明 */
        params.format = 1;
        /** 显示位置和大小 */
        params.flags = 40;
        params.width = GnCommonUtil.parsePxByDp(mApplication, 275);
        params.height = GnCommonUtil.parsePxByDp(mApplication, 50);
        int windowsHeight = sWindowManager.getDefaultDisplay().getHeight();
        params.x = 0;
        // On a 1920-pixel display, y = -960 + 50 = -910; the 50 is raw pixels, not dp.
        params.y = -windowsHeight/2+50;
        AnimationDrawable anim = new AnimationDrawable();
        // Each frame lasts 42 ms, so 50 frames play for 2.1 s before the one-shot animation holds
        // its last frame, just before the 2.2 s title delay.
        for (int i = 0; i < pList.size(); i++) {
            anim.addFrame((Drawable) pList.get(i), 42);
        }
        anim.setOneShot(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mFloatView.setBackground(anim);
        } else {
            mFloatView.setBackgroundDrawable(anim);
        }
        anim.start();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This check covers a removal before the delay ends, because removeView sets
                // mFloatView to null.
                if (mFloatView != null) {
                    mFloatView.setText(floatingWindowTitle);
                }
            }
        }, 2200);
        try {
            // If addView throws, mIsFloatShow stays false, but message 1 is still scheduled below.
            sWindowManager.addView(mFloatView, params);
            mIsFloatShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // removeView cancels this message when the banner goes away before 60 s.
        handler.sendEmptyMessageDelayed(1, 60000);
    }

    public void destroyFloatView() {
        // The banner is left in place while this app's own activity is in front.
        if (isCurrentAppInTop()) {
            System.out.println("isCurrentAppInTop return");
            return;
        }
        removeView();
    }

    @SuppressLint("NewApi")
    public void noticeFloatView(List<Object> pList) {
        if (pList == null || pList.size() == 0) {
            return;
        }
        if (!mIsFloatShow) {
            System.out.println("Float not show");
            return;
        }
        if (mFloatView == null) {
            System.out.println("mFloatView == null");
            return;
        }
        AnimationDrawable anim = new AnimationDrawable();
        for (int i = 0; i < pList.size(); ++i) {
            // Frames here last 83 ms, about twice the 42 ms used at creation, and the title text
            // is left as it is.
            anim.addFrame((Drawable) pList.get(i), 83);
        }
        anim.setOneShot(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mFloatView.setBackground(anim);
        } else {
            mFloatView.setBackgroundDrawable(anim);
        }
        anim.start();
    }

    public void removeView() {
        try {
            if (mFloatView != null) {
                sWindowManager.removeView(mFloatView);
                // With the view set to null, the next createFloatWindow builds a fresh one; if
                // removeView throws, all three fields keep their values.
                mFloatView = null;
                handler.removeMessages(1);
                mIsFloatShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
