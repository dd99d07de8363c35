/*
 * Keeps the stored account and app identity in step with values passed by the host game. When the
 * pk, app id, game package or uid differs from what is stored, cached config and account data are
 * cleared and the new values are saved. A bundle from the host always resets config and refetches
 * account info afterwards.
 */
package com.obtatec.gameservice.utils;

import android.os.Bundle;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.config.AppConfig;

public class GameSdkInfo {
    private static void clearSdkCache() {
        AppConfig.clearConfig();
        AccountManager.clear();
    }

    /**
     * A null bundle changes nothing. Otherwise the reset and refetch run even when updateSdkInfo
     * found no change.
     */
    public static void saveFromBundle(Bundle bundle) {
        if (bundle != null) {
            extractBundle(bundle);
            resetListeners();
        }
    }

    private static void resetListeners() {
        AppConfig.resetConfig();
        AccountManager.fetchAccountInfo((GetInfoListener) null);
    }

    private static void extractBundle(Bundle bundle) {
        String gamePackageName = bundle.getString("key_game_package");
        String pk = bundle.getString("key_account");
        String appId = bundle.getString("app_id");
        String userId = bundle.getString("key_uuid");
        updateSdkInfo(userId, pk, appId, gamePackageName);
    }

    public static void updateSdkInfo(String uid, String pk, String appId, String gamePkgName) {
        if (isInfoChanged(uid, pk, appId, gamePkgName)) {
            clearSdkCache();
            AccountManager.setUid(uid);
            AccountManager.setPk(pk);
            AppConfig.setAppId(appId);
            AppConfig.setGamePackage(gamePkgName);
        }
    }

    /**
     * The fields are compared in a fixed order, and only the first change found is logged. The
     * result is true if any one field differs.
     */
    private static boolean isInfoChanged(String uid, String pk, String appId, String gamePkgName) {
        final String TAG = "GameSdkInfoUtils";
        boolean result = true;
        if (AccountManager.isPkChanged(pk)) {
            Logger.debug(TAG, "account change");
        } else if (AppConfig.isAppIdChanged(appId)) {
            Logger.debug(TAG, "appId change");
        } else if (AppConfig.isGamePkgChanged(gamePkgName)) {
            Logger.debug(TAG, "gamePkgName change");
        } else if (AccountManager.isUidChanged(uid)) {
            Logger.debug(TAG, "userId change");
        } else {
            Logger.debug(TAG, "data not changed");
            result = false;
        }
        return result;
    }
}
