package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;

import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONObject;

/** Answers the events and value requests that the SDK's web pages send through the "gamehall" bridge. */
public final class JsEventHandler {

    private JsEventHandler() {
    }

    public static boolean handleEvent(String eventName, Activity activity, JSONObject params) {
        if ("gamehall.close".equalsIgnoreCase(eventName)) {
            activity.finish();
            return true;
        }
        if ("gamehall.toast".equalsIgnoreCase(eventName)) {
            ToastUtils.showToast(params.optString("msg"));
            return true;
        }
        return false;
    }

    public static String getValue(String eventName, JSONObject params) {
        if ("gamehall.appId".equalsIgnoreCase(eventName)) {
            return AppConfig.getAppId();
        }
        if ("gamehall.gameId".equalsIgnoreCase(eventName)) {
            return AppConfig.getGameId();
        }
        if ("gamehall.gamePackage".equalsIgnoreCase(eventName)) {
            return AppConfig.getGamePackage();
        }
        if ("gamehall.uid".equalsIgnoreCase(eventName)) {
            return AccountManager.getUid();
        }
        return "";
    }
}
