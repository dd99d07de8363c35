package com.obtatec.account.sdk.itf.listener;

public interface IsLoginedListener {
    void onLogin();

    void onUnLogin();

    void onError(Object result);
}
