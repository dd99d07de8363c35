package com.obtatec.gameservice.account;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.event.EventCenter;

import android.content.Context;

/** The game service's bridge to the account SDK. */
public final class AccountApi {
    private AccountApi() {
    }

    /** Signs in again in the background when a login was kept from an earlier run. */
    public static void init() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.autoLogin();
        }
    }

    /** Asks the account SDK for the ids of the account signed in for this app and keeps them. */
    public static void fetchAccountInfo(final GetInfoListener listener) {
        Context context = SdkManager.getInstance().getContext();
        GioneeAccount.getInstance(context).getBiInfo(context, AppConfig.getGamePackage(), AppConfig.getAppId(),
                new GetInfoListener() {
                    @Override
                    public void onSucess(Object result) {
                        if (result instanceof BiInfo) {
                            AccountManager.saveBiInfo((BiInfo) result);
                        }
                        if (listener != null) {
                            listener.onSucess(result);
                        }
                    }

                    @Override
                    public void onError(Object result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }

    /** Tells listeners (event 3) that the account's profile changed. */
    public static void notifyAccountChanged() {
        EventCenter.dispatch(3);
    }

    public static void refreshAccount() {
        fetchAccountInfo(null);
    }
}
