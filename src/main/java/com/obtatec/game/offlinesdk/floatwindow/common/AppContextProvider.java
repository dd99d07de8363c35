package com.obtatec.game.offlinesdk.floatwindow.common;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;

/**
 * The float window's view of the host: the app context the SDK was started with, the game's keys
 * (those given to the payment init) and a few state flags (3: a payment is in progress).
 */
public final class AppContextProvider {
    private final SparseBooleanArray flags = new SparseBooleanArray();

    private static final class InstanceHolder {
        private static final AppContextProvider INSTANCE = new AppContextProvider();
    }

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Context getContext() {
        return GameSdkManager.getInstance().getContext();
    }

    public Config getConfig() {
        return new Config(GnCommonConfig.sAppId, GnCommplatformForStandaloneByTradeData.sRsaPrivate);
    }

    public synchronized void setFlag(int flag, boolean value) {
        flags.put(flag, value);
    }

    /** Asks the player to log in; a forced login asks again when it is cancelled. */
    public void startLogin(final Activity activity, final boolean forceLogin) {
        GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {
            @Override
            public void onSuccess(AccountInfo user) {
                Logger.info("AppContextProvider", "login success");
            }

            @Override
            public void onError(Object obj) {
                Logger.info("AppContextProvider", "login error " + obj);
            }

            @Override
            public void onCancel(Object obj) {
                if (forceLogin && !activity.isFinishing()) {
                    startLogin(activity, true);
                }
            }
        });
    }

    public static class Config {
        private final String apiKey;
        private final String privateKey;

        Config(String apiKey, String privateKey) {
            this.apiKey = apiKey;
            this.privateKey = privateKey;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }
}
