/*
 * Checks a remote endpoint for a newer build of the host app and publishes the parsed result as
 * events. checkUpgrade starts a check only when none is running, handing a task to ThreadUtils.
 * That task fetches or reuses a cached JSON response, parses it into the static upgradeInfo, marks
 * checkState finished and dispatches event 20, plus event 21 when needNotify is set. The latest
 * checkUpgrade argument therefore decides whether an already running task sends event 21.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeManager {
    private static final int UPGRADE_IDLE = 0;
    private static final int UPGRADE_CHECKING = 1;
    private static final int UPGRADE_FINISHED = 2;

    private static final String API_UPGRADE_URL = "http://upgrade.example/Api/Sdk_Game/gameUpgrade";
    private volatile String cachedJson = "";
    private volatile boolean needNotify = true;
    private static volatile UpgradeInfo upgradeInfo;
    /**
     * Moves to checking in startCheck and to finished when the task ends; it never returns to
     * idle, and finished allows a new check to start.
     */
    private static volatile int checkState = UPGRADE_IDLE;

    private static class InstanceHolder {
        private static UpgradeManager INSTANCE = new UpgradeManager();
    }

    public static UpgradeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UpgradeInfo parseUpgradeInfo(String json) {
        UpgradeInfo info = null;
        // Returns null for an empty body, a response HttpUtils rejects, or a body without a data
        // object; missing fields inside data become empty strings through optString.
        if (!TextUtils.isEmpty(json) && HttpUtils.isResponseSuccess(json)) {
            try {
                JSONObject data = new JSONObject(json).getJSONObject("data");
                String upgradeType = data.optString("upgradeType");
                String packageName = data.optString("packageName");
                String newVersionName = data.optString("newVersionName");
                String newVersionCode = data.optString("newVersionCode");
                String appSize = data.optString("appSize");
                String patchSize = data.optString("patchSize");
                String gameId = data.optString("gameId");
                String downloadUrl = data.optString("downloadUrl");
                info = new UpgradeInfo(upgradeType, packageName, newVersionName, newVersionCode,
                        appSize, patchSize, gameId, downloadUrl);
            } catch (JSONException e) {
                Logger.log("test", "" + e);
            }
        }
        return info;
    }

    private void startCheck() {
        checkState = UPGRADE_CHECKING;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // a response fetched by a silent check is reused by the next notifying check
                if (!needNotify || TextUtils.isEmpty(cachedJson)) {
                    // Example: checkUpgrade(false) fetches and keeps the body; a following
                    // checkUpgrade(true) skips the request, parses that kept body, sends events 20
                    // and 21 and empties the cache, so the next notifying check fetches again.
                    cachedJson = requestUpgradeJson();
                }
                Logger.log("test", "getUpgradeData=" + cachedJson);
                upgradeInfo = parseUpgradeInfo(cachedJson);
                // The state is set before dispatching so that listeners of event 20 already see
                // isUpgradeReady return true when parsing succeeded.
                checkState = UPGRADE_FINISHED;
                notifyUpgradeInfo();
                if (needNotify) {
                    EventCenter.dispatch(21, upgradeInfo);
                    cachedJson = "";
                }
            }
        });
    }

    private void notifyUpgradeInfo() {
        EventCenter.dispatch(20, upgradeInfo);
    }

    private String requestUpgradeJson() {
        String json = "";
        // Without a network the result is the empty string, which parseUpgradeInfo turns into a
        // null upgradeInfo.
        if (SdkUtils.isNetworkAvailable()) {
            HashMap<String, String> datappKey = new HashMap<String, String>();
            try {
                // If the package lookup throws, the exception is only logged and the request is
                // still sent with whatever parameters were added before the failure.
                PackageInfo packageInfo = SdkUtils.getPackageInfo2(SdkUtils.getAppPackageName());
                datappKey.put("packageName", packageInfo.packageName);
                datappKey.put("versionName", packageInfo.versionName);
                datappKey.put("versionCode", String.valueOf(packageInfo.versionCode));
            } catch (Exception e) {
                Logger.log("test", "" + e);
            }
            json = HttpUtils.request(API_UPGRADE_URL, datappKey);
        }
        return json;
    }

    public synchronized void checkUpgrade(boolean isNewCheck) {
        this.needNotify = isNewCheck;
        switch (checkState) {
            case UPGRADE_IDLE:
            case UPGRADE_FINISHED:
                startCheck();
                break;
            case UPGRADE_CHECKING:
                // A check already in flight is not restarted; only needNotify changes, and the
                // running task reads it after its request.
                Logger.log("test", "upgrade is checking...,reset mNeedNotify value is:" + needNotify);
                break;
            default:
                break;
        }
    }

    public boolean isUpgradeReady() {
        return checkState == UPGRADE_FINISHED && upgradeInfo != null;
    }
}
