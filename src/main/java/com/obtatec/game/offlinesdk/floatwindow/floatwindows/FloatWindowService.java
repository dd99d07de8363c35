/*
 * Android service that keeps the SDK float window on screen while the app is in the foreground and
 * not hidden. Static flags set from elsewhere (for example the config task) are read by
 * checkForegroundTask, which startMonitoring schedules 3 s after each onStartCommand and which
 * then re-posts itself every second on GameSdkManager. onCreate prepares the window manager,
 * registers an accelerometer shake listener that un-hides the window, and starts a once-a-minute
 * activity report on ThreadUtils. onAppEnteredTop and onAppLeftTop turn the polled state into
 * resume and pause statistics only on changes. onDestroy cancels the poll, releases the window and
 * unregisters the sensor.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.sensor.ShakeListener;
import com.obtatec.game.offlinesdk.floatwindow.util.res.Ids;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.adaptive.AndroidOAdaptiveService;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

public class FloatWindowService extends AndroidOAdaptiveService {

    /**
     * Returned by both getFloatShowing and getFloatEnabled; setting it to false also clears
     * AccountManager.
     */
    private static boolean sIsShowFloatWindows = false;
    private static boolean sIsHideFloatWindows = false;
    /**
     * True vetoes showing; cleared by a shake or by setMonitoringEnabled(true).
     */
    private static boolean sHidFloatView = false;
    /**
     * A second veto on showing, independent of the real foreground state.
     */
    private static boolean sIsBackground = false;
    /**
     * When true, the next poll stops the service; onStartCommand resets it to false.
     */
    private static boolean sIsStopFloatWindow = false;
    /**
     * Server switch from the config task; false makes the next poll hide the window and stop
     * polling.
     */
    private static boolean sShowFloatWindows = false;

    private SensorManager sensorManager;
    private Vibrator vibrator;
    private ShakeListener shakeListener;
    private FloatWindowsManager floatManager;
    /**
     * Last foreground state the poll acted on, so statistics fire once per change and not every
     * second.
     */
    private boolean appInTop = false;
    /**
     * Time of the last foreground log; starts at 0 so the first call always logs.
     */
    private long lastLogTime = 0;

    public static synchronized void setBackground(boolean isBackground) {
        sIsBackground = isBackground;
    }

    public static boolean getFloatShowing() {
        return sIsShowFloatWindows;
    }

    public static synchronized void setShouldStop(boolean shouldStop) {
        sIsStopFloatWindow = shouldStop;
    }

    public static boolean getFloatEnabled() {
        return sIsShowFloatWindows;
    }

    public static synchronized void setFloatShowing(boolean showFloatWindows) {
        sIsShowFloatWindows = showFloatWindows;

        if (!sIsShowFloatWindows) {
            AccountManager.clear();
        }
    }

    public static synchronized void setFloatEnabled(boolean sHideFloatWindows) {
        FloatWindowService.sIsHideFloatWindows = sHideFloatWindows;
    }

    /**
     * Example: visible=false sets sShowFloatWindows false and sHidFloatView true; a later shake
     * clears the hide flag, but the check it posts still hides the window because the switch is
     * off.
     */
    public static void setMonitoringEnabled(boolean show) {
        sShowFloatWindows = show;
        setHidFloatView(!sShowFloatWindows);
    }

    public static synchronized void setHidFloatView(boolean hide) {
        sHidFloatView = hide;
    }

    /**
     * Logs at most once every 60 s; calls inside that window return without logging.
     */
    private void logForegroundState(boolean isInTop) {
        long interval = 60 * 1000;
        long now = System.currentTimeMillis();

        if (now - lastLogTime < interval) {
            return;
        } else {
            lastLogTime = System.currentTimeMillis();
        }

        Logger.info(FloatWindowService.class.getSimpleName(), "Show FloatWindows is Current App on Top:" +
                isInTop + " isGspLoginFlag: sIsBackground:" + sIsBackground + " sHidFloatView:" + sHidFloatView);
    }

    /**
     * Without an app context the service stops itself before the window manager or sensor is set
     * up.
     */
    private void setUp() {
        if (AppContextProvider.getContext() == null) {
            stopSelf();

            return;
        }

        floatManager = FloatWindowsManager.getInstance();
        registerShakeSensor();

        ThreadUtils.post(activityReportTask);
    }

    private void registerShakeSensor() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Devices without a sensor service or accelerometer simply get no shake support; the
        // service keeps running.
        if (sensorManager == null) {

            return;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }

        // Shaking the device brings a hidden float window back
        shakeListener = new ShakeListener() {
            @Override
            public void onShake() {
                // Shakes while the window is not hidden do nothing, so repeated shaking doesn't
                // re-post the check or vibrate.
                if (!sHidFloatView) {
                    return;
                }

                setHidFloatView(false);
                StatisHelper.getInstance().sendEvent("悬浮窗", "通过摇一摇显示悬浮窗");
                // Runs the foreground check at once instead of waiting for the next poll.
                GameSdkManager.getInstance().post(checkForegroundTask);
                Logger.info("FloatingWindowService", "显示悬浮窗====================");
                if (vibrator == null) {
                    Logger.info("FloatingWindowService", "无法获取震动传感器====================");
                } else {
                    vibrator.vibrate(300);
                }
            }
        };
        sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Removing first means repeated onStartCommand calls leave a single pending first check, 3 s
     * out.
     */
    private void startMonitoring() {
        GameSdkManager.getInstance().removePost(checkForegroundTask);
        GameSdkManager.getInstance().postDelayed(checkForegroundTask, 3 * 1000);
    }

    // Shows or hides the float window by the app's foreground state, re-checking every second
    private Runnable checkForegroundTask = new Runnable() {
        @Override
        public void run() {
            // These early returns do not reschedule, so the poll ends here and only
            // startMonitoring restarts it. A server switch turned off also takes the window down.
            if (!sShowFloatWindows) {
                floatManager.hide();
                return;
            }
            if (sIsStopFloatWindow) {
                stopSelf();
                return;
            }
            // All three conditions must hold: app in foreground, not hidden by the user or switch,
            // and not flagged as background.
            boolean shouldShow = AppForegroundManager.getInstance().isAppInForeground() &&
                    !sHidFloatView && !sIsBackground;
            if (shouldShow) {
                logForegroundState(true);
                floatManager.show(FloatWindowService.this);
                onAppEnteredTop();
            } else {
                logForegroundState(false);
                floatManager.hide();
                onAppLeftTop();
            }

            // Re-post only after a full check, so the poll continues every second until an early
            // return above.
            GameSdkManager.getInstance().postDelayed(checkForegroundTask, 1000);
        }
    };

    private void onAppLeftTop() {
        if (appInTop) {
            appInTop = false;
            Logger.debug(FloatWindowService.class.getSimpleName(), "isCurrentAppInTop" + appInTop);
            StatisHelper.getInstance().onAppPause();
        }
    }

    private void onAppEnteredTop() {
        if (!appInTop) {
            appInTop = true;
            Logger.debug(FloatWindowService.class.getSimpleName(), "isCurrentAppInTop" + appInTop);
            StatisHelper.getInstance().onAppResume();
        }
    }

    /**
     * Every 60 s sends an activity event, but only while the app is in the foreground; the task
     * itself keeps rescheduling regardless.
     */
    private Runnable activityReportTask = new Runnable() {
        @Override
        public void run() {
            if (AppForegroundManager.getInstance().isAppInForeground()) {
                StatisHelper.getInstance().sendEvent("悬浮窗", "用户处于活动状态");
            }

            ThreadUtils.postDelayed(activityReportTask, 60 * 1000);
        }
    };

    @Override
    protected int getNotificationId() {
        return Ids.float_service_notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setUp();
        Logger.info(FloatWindowService.class.getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameSdkManager.getInstance().removePost(checkForegroundTask);
        if (null != floatManager) {
            floatManager.release();
            floatManager = null;
        }
        if (null != sensorManager) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
        }

        GameSdkManager.getInstance().removePost(activityReportTask);
        Logger.info(FloatWindowService.class.getSimpleName(), "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Resetting the stop flag first keeps a stop request made before this start from ending
        // the new poll; START_NOT_STICKY means the system does not recreate the service after
        // killing it.
        setShouldStop(false);
        startMonitoring();

        return START_NOT_STICKY;
    }
}
