/*
 * Holds process-wide SDK state in a singleton: the application context, a synchronized list of
 * tracked activities used as a stack, and a main-thread handler for posting and cancelling tasks.
 * init2 must run before anything that reads appContext, such as initPayment and getContext. It
 * also starts logging, version tracking and analytics, and shows toasts when the manifest
 * application or file provider checks fail. initSdkServices stores game info and requests server
 * and app config on a background thread. Activities are pushed with addActivity, read from the end
 * as the top, and popped by finishAllActivities while the top one is in an SDK package.
 */
package com.obtatec.gameservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.loader.ServerConfig;
import com.obtatec.gameservice.utils.GameSdkInfo;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkVersionManager;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.youju.statistics.YouJuAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SdkManager {
    /**
     * The newest activity sits at the end, and getTopActivity reads the last element. Single calls
     * are locked by the wrapper, while check-then-act sequences rely on the synchronized methods
     * below.
     */
    protected List<Activity> activities = Collections.synchronizedList(new LinkedList<Activity>());
    protected Context appContext;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());


    private SdkManager() {
    }

    /**
     * 静态内部类单例实现
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first touched, which is the first getInstance call; class
         * initialization yields exactly one instance.
         */
        private static SdkManager instance = new SdkManager();
    }

    public static synchronized SdkManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 初始化数据统计SDK
     */
    private void initAnalytics(Context context, String gameKey) {
        try {
            YouJuAgent.init(context, gameKey, "com.obtatec.gsp");
            // 5 * 60 * 1000 = 300000 ms, so the session continuation window is five minutes.
            YouJuAgent.setContinueSessionMillis(5 * 60 * 1000);
        } catch (Exception e) {
            // Failures are logged and swallowed, so an analytics error does not stop init2.
            Logger.error("CommonApplication", Logger.getCallerInfo(), e);
        }
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity appears at most once, and adding it again does
        // not move it to the top.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void init2(Context context, String gameKey, String version) {
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();
        Logger.init();
        SdkVersionManager.getInstance().init(version);
        initAnalytics(context, gameKey);
        SdkUtils.checkApiKey(gameKey);
        // Both checks only warn with a toast; initialization carries on either way.
        if (!SdkUtils.isManifestContextValid(context)) {
            ToastUtils.showToast("params application, and application declare in manifest is not same, please recheck");
        }
        if (!SdkUtils.isFileProviderConfigured(context)) {
            ToastUtils.showToast("fileprovider authority must like this: your_package_name.fileprovider, please recheck");
        }

    }

    public void initPayment(GnEType pageType, String msg) {
        // Reads appContext, so init2 must have run first.
        UnifiedPaymentPlatform.getInstance(appContext).init(
                appContext, pageType, msg);
    }

    public void cancelTask(Runnable runnable) {
        // Removes only runnables still queued on mainHandler; one that is already running is not
        // stopped.
        mainHandler.removeCallbacks(runnable);
    }

    public void postDelayedTask(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public void initSdkServices(String gameKey, String extraMeta, String version, String gameVersion) {
        GameSdkInfo.updateSdkInfo(gameKey, extraMeta, version, gameVersion);
        // ServerConfig is requested before AppConfig is initialized, in that order, inside one
        // background task.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                ServerConfig.requestConfig();
                AppConfig.initConfig();
            }
        });
    }

    public Context getContext() {
        return appContext;
    }

    public synchronized void removeActivity(Activity activity) {
        // Null is ignored, and an activity not in the list is neither finished nor removed.
        if (activity == null) {
            return;
        }
        if (activities.contains(activity)) {
            activity.finish();
            activities.remove(activity);
        }
    }

    public void postTask(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public Activity getTopActivity() {
        // With an empty list last is -1 and null is returned. With three activities last is 2, and
        // the third one added is returned.
        int last = activities.size() - 1;
        if (!activities.isEmpty() && last <= (activities.size() - 1) && last >= 0) {
            return activities.get(last);
        }
        return null;
    }

    public boolean isSdkActivity(Activity top) {
        if (top == null) {
            return false;
        }
        // Matches a substring of the local class name against two SDK package prefixes. Null
        // counts as not SDK, which ends the loop in finishAllActivities on an empty list.
        return top.getLocalClassName().contains("com.obtatec.gamesdk") || top.getLocalClassName().contains("com.obtatec.game.offlinesdk");
    }

    public synchronized void finishAllActivities() {
        // Pops from the top while the top is an SDK activity, and stops at the first non-SDK
        // activity or an empty list, so game activities below it stay. Each pass removes the top
        // through removeActivity, which moves the loop forward.
        while (isSdkActivity(getTopActivity())) {
            Activity topActivity = getTopActivity();
            removeActivity(topActivity);
            topActivity.finish();
        }
    }

}
