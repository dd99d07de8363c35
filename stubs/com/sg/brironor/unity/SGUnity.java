package com.sg.brironor.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sg.brironor.pay.UnityAdCallback;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.pay.UnityLoginCallback;
import com.sg.brironor.pay.UnityPayCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Stand-in for the channel SDK (billing, ads, sign-in), which no registry serves.
 * A payment always answers unpaid, an ad answers that none was shown, lifecycle calls do nothing.
 * The channel name and the config keys come from the asset {@code sgunity.properties}.
 */
public class SGUnity {
    static final String SETTINGS = "sgunity.properties";

    private final Activity activity;
    private final UnityInitCallback initCallback;
    private final Properties settings = new Properties();
    private final Handler ui = new Handler(Looper.getMainLooper());

    public SGUnity(Activity activity, UnityInitCallback callback) {
        this.activity = activity;
        this.initCallback = callback;
        try (InputStream in = activity.getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (Exception e) {
            // no settings: every key is absent
        }
    }

    public void init() {
        initCallback.success();
    }

    public void login(UnityLoginCallback callback) {
        callback.loginFinish();
    }

    public String getName() {
        return settings.getProperty("sg.name", "");
    }

    public String getAdName() {
        return settings.getProperty("sg.adName", "");
    }

    public int getSimID() {
        return Integer.parseInt(settings.getProperty("sg.simId", "-1"));
    }

    public int getSmall() {
        return Integer.parseInt(settings.getProperty("sg.small", "0"));
    }

    public boolean exitGameShow() {
        return Boolean.parseBoolean(settings.getProperty("sg.exitGameShow", "false"));
    }

    /** A config key of the channel; null when the channel does not set it. */
    public String getConfig(String key) {
        return settings.getProperty(key);
    }

    /** No billing service here: every purchase answers unpaid, once, on the UI thread. */
    public void pay(int type, final int index, final UnityPayCallback callback) {
        ui.post(new Runnable() {
            @Override
            public void run() {
                callback.payFail(index, "unpaid");
            }
        });
    }

    public void prePay(int index, Object extra) {
    }

    public void resetPay() {
    }

    /** The channel's exit dialog. */
    public void exitGame(final UnityExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                }).show();
    }

    /** No ad service here: every ad answers that none was shown. */
    public void showAd(int type, HashMap<String, Object> params, final UnityAdCallback callback) {
        if (callback == null) {
            return;
        }
        ui.post(new Runnable() {
            @Override
            public void run() {
                callback.failed("no ad");
            }
        });
    }

    public void dismissAd(int type) {
    }

    public void moreGame() {
    }

    public void pause() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }
}
