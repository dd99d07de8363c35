package com.obtatec.gameservice.config;

import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app id and game package the SDK runs for, and the game id the server gives for that app id.
 * The server's reply is cached as "time@reply" under its url and read again for a day.
 */
public class AppConfig {
    static final String GAME_INFO_URL = "http://game-api.example/api/Sdk_Gift/getGameInfoByAppId";
    private static final long CACHE_PERIOD = 24 * 60 * 60 * 1000L;

    private static String appId = "";
    private static String gamePackage = "";
    private static String gameId = "";

    private final String packageName;

    public AppConfig(String appId, String gamePackage, String extra) {
        this.packageName = gamePackage;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Takes the game id from the cached reply, if any. */
    public static void init() {
        synchronized (AppConfig.class) {
            gameId = parseGameId(readCache());
        }
        notifyGameId();
    }

    /** Event 37 tells that the game id is known. */
    private static void notifyGameId() {
        if (!TextUtils.isEmpty(getGameId())) {
            EventCenter.dispatch(37);
        }
    }

    /** Uses the cached reply while it is fresh and for this app id; otherwise asks the server. */
    public static void initConfig() {
        String cached = readCache();
        String cachedTime = PreferenceUtils.getStringOrEmpty(GAME_INFO_URL);
        boolean fresh = !TextUtils.isEmpty(cached)
                && System.currentTimeMillis() - SdkUtils.parseCachedTime(cachedTime) < CACHE_PERIOD
                && !TextUtils.isEmpty(parseGameId(cached));
        if (!fresh) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appId", getAppId());
            String response = HttpUtils.request(UrlProvider.getUrl(GAME_INFO_URL), params);
            if (!TextUtils.isEmpty(parseGameId(response))) {
                PreferenceUtils.putString(GAME_INFO_URL, System.currentTimeMillis() + "@" + response);
                cached = response;
            }
        }
        synchronized (AppConfig.class) {
            gameId = parseGameId(cached);
        }
        notifyGameId();
    }

    private static String readCache() {
        String value = PreferenceUtils.getStringOrEmpty(GAME_INFO_URL);
        return value.contains("@") ? SdkUtils.getStringAfterAt(value) : "";
    }

    private static String parseGameId(String response) {
        if (!HttpUtils.isValidResponse(response)) {
            return "";
        }
        try {
            return new JSONObject(new JSONObject(response).getString("data")).optString("gameId", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Drops the game id and its cached reply. */
    public static synchronized void clearConfig() {
        gameId = "";
        PreferenceUtils.putString(GAME_INFO_URL, "");
    }

    /** Asks the server again in the background. */
    public static void resetConfig() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                initConfig();
            }
        });
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized void setAppId(String id) {
        appId = SdkUtils.nullToEmpty(id);
    }

    public static synchronized boolean isAppIdChanged(String id) {
        return !TextUtils.equals(SdkUtils.nullToEmpty(id), appId);
    }

    public static synchronized String getGameId() {
        return gameId;
    }

    public static synchronized String getGamePackage() {
        return gamePackage;
    }

    public static synchronized void setGamePackage(String packageName) {
        gamePackage = SdkUtils.nullToEmpty(packageName);
    }

    public static synchronized boolean isGamePkgChanged(String packageName) {
        return !TextUtils.equals(SdkUtils.nullToEmpty(packageName), gamePackage);
    }
}
