package com.obtatec.account.sdk.itf.listener;

public abstract class LoginStatusListener extends GioneeAccountBaseListener {
    public abstract void onLoginout(String result);
}
