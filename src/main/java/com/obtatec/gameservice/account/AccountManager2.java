package com.obtatec.gameservice.account;

import com.obtatec.gameservice.config.AppConfig;

/**
 * Instance view of the signed-in account for the statistics and signing code: the app id is the
 * app key and the account's pk its secret.
 */
public final class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    private AccountManager2() {
    }

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppConfig.getAppId();
    }

    public String getAppSecret() {
        return AccountManager.getPk();
    }

    public String getUserName() {
        return AccountManager.getTn();
    }

    public String getAccount() {
        return AccountManager.getTn();
    }

    public String getPuuid() {
        return AccountManager.getUid();
    }

    public String getPlayerId() {
        return AccountManager.getPlayerId();
    }
}
