package com.obtatec.game.offlinesdk.floatwindow;

import android.app.Activity;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.event.EventCenter;

/** The float window's entry to the account service: whether the SDK is started, and player login. */
public final class GamePlatform {

    public interface LoginListener {
        void onSuccess(AccountInfo user);

        void onError(Object obj);

        void onCancel(Object obj);
    }

    private GamePlatform() {
    }

    public static boolean isInitialized() {
        return GameSdkManager.getInstance().getContext() != null;
    }

    /** Logs the player in; a success is also announced as event 34. */
    public static void loginAccount(Activity activity, final LoginListener listener) {
        GioneeAccount.getInstance(activity).login(activity, AppConfig.getAppId(), new LoginResultListener() {
            @Override
            public void onSucess(Object result) {
                EventCenter.dispatch(34, result);
                listener.onSuccess(new AccountInfo(String.valueOf(result)));
            }

            @Override
            public void onError(Object result) {
                listener.onError(result);
            }

            @Override
            public void onCancel(Object result) {
                listener.onCancel(result);
            }
        });
    }
}
