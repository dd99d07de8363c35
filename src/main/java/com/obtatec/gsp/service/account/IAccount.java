package com.obtatec.gsp.service.account;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

public interface IAccount {
    void loginAccount(Activity activity, int requestCode, boolean isAutoLogin, IGnUiListener gnUiListener);
}
