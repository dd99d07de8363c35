/*
 * Opens pages of the game hall app through intent actions, or falls back to a web page in the
 * browser when the app is missing or fails the version check. Most entry points set "from" to
 * "gamesdk" and send the SDK_ENTRY action with the wanted page in "targetAction". They then hand
 * the intent to GameHallDownloader.launchGameHall and record a statistics event. The current-game
 * and event pages take their ids from QuitInfoManager, so they show whatever the last quit-config
 * fetch stored.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.ui.QuitInfoManager;

public final class GameHallNavigator {


    public static void openGameHall(Activity activity) {
        if (isGameHallInstalled()) {
            Intent intent = new Intent();
            intent.putExtra("from", "gamesdk");
            intent.putExtra("targetAction", "gn.com.android.gamehall.action.HOME");
            intent.putExtra("packageName", SdkUtils.getAppPackageName());
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameHallDownloader.launchGameHall(activity, intent);
            // The event is sent once the launch call returns; the launch result is not checked.
            StatisHelper.getInstance().sendEvent("退出", "跳转游戏大厅");
        } else {
            openH5Page(activity);
        }
    }

    public static void openGameDetail(Activity activity, String gameId, String packageName) {
        // Only installation is checked here. Unlike isGameHallInstalled, this skips the version
        // check, so an older game hall still gets this intent.
        if (SdkUtils.isAppInstalled("gn.com.android.gamehall")) {
            Intent intent = new Intent();
            intent.putExtra("gameId", gameId);
            intent.putExtra("packageName", packageName);
            intent.putExtra("from", "gamesdk");
            intent.putExtra("targetAction", "gn.com.android.gamehall.action.DETAIL");
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameHallDownloader.launchGameHall(activity, intent);
            StatisHelper.getInstance().sendEventWithParam("退出", "跳转游戏大厅游戏详情", "游戏id", gameId);
        } else {
            openH5Page(activity);
        }
    }

    /**
     * Both conditions must hold: the package is installed and
     * GameHallDownloader.checkGameHallVersion accepts it. If either fails, callers go to
     * openH5Page.
     */
    private static boolean isGameHallInstalled() {
        return SdkUtils.isAppInstalled("gn.com.android.gamehall")
                && GameHallDownloader.checkGameHallVersion();
    }

    public static void openCurrentGameDetail(Activity activity) {
        if (isGameHallInstalled()) {
            Intent intent = new Intent();
            // The gameId may be "" before any quit config is stored, or "0" after adjustGameId
            // rewrote it.
            intent.putExtra("gameId", QuitInfoManager.getInstance().getGameId());
            intent.putExtra("packageName", QuitInfoManager.getInstance().getPackageName());
            intent.putExtra("from", "gamesdk");
            intent.putExtra("targetAction", "gn.com.android.gamehall.action.DETAIL");
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameHallDownloader.launchGameHall(activity, intent);
            StatisHelper.getInstance().sendEventWithParam("退出", "跳转游戏大厅游戏详情",
                    "游戏id", QuitInfoManager.getInstance().getGameId());
        } else {
            openH5Page(activity);
        }
    }

    /**
     * This makes no install check and sets neither the "from" extra nor FLAG_ACTIVITY_NEW_TASK. It
     * uses the GIFT_DETAIL action directly instead of SDK_ENTRY.
     */
    public static void openGiftDetail(Activity activity, String gameId, String contentId) {
        Intent intent = new Intent("gn.com.android.gamehall.action.GIFT_DETAIL");
        intent.putExtra("gameId", gameId);
        intent.putExtra("contentId", contentId);
        GameHallDownloader.launchGameHall(activity, intent);
    }

    public static void openEventDetail(Activity activity) {
        if (isGameHallInstalled()) {
            Intent intent = new Intent();
            intent.putExtra("packageName", SdkUtils.getAppPackageName());
            // contentId is the event id saved from the quit config's "id" field.
            intent.putExtra("contentId", QuitInfoManager.getInstance().getEventId());
            intent.putExtra("gameId", QuitInfoManager.getInstance().getGameId());
            intent.putExtra("from", "gamesdk");
            intent.setAction("gn.com.android.gamehall.action.EVENT_DETAIL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameHallDownloader.launchGameHall(activity, intent);
            StatisHelper.getInstance().sendEventWithParam("退出", "跳转游戏大厅游戏详情",
                    "活动id", QuitInfoManager.getInstance().getEventId());
        } else {
            openH5Page(activity);
        }
    }

    /**
     * Makes no install or version check and no statistics call; it returns whatever launchGameHall
     * reports.
     */
    public static boolean openGameHallHome(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("targetAction", "gn.com.android.gamehall.action.HOME");
        intent.putExtra("from", "gamesdk");
        intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return GameHallDownloader.launchGameHall(activity, intent);
    }

    private static void openH5Page(Activity activity) {
        String packageName = SdkUtils.getAppPackageName();
        // The id appended below depends on test mode. These are the same two ids that
        // QuitInfoManager.adjustGameId maps to "0".
        String url = UrlProvider.getUrl("http://games.example/index/detail?id=");
        if (SdkUtils.isTestModeEnabled()) {
            url += "66&intersrc=" + packageName;
        } else {
            // Example: outside test mode, with package "com.example.game", the URL ends
            // "?id=117&intersrc=com.example.game".
            url += "117&intersrc=" + packageName;
        }
        Uri uri = Uri.parse(url);
        // An ACTION_VIEW intent lets the system pick a handler, such as a browser, for the URL.
        SdkUtils.startActivitySafe(activity, new Intent(Intent.ACTION_VIEW, uri));
        StatisHelper.getInstance().sendEvent("退出", "跳转游戏大厅H5");
    }

}
