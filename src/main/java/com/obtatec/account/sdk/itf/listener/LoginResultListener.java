package com.obtatec.account.sdk.itf.listener;

public abstract class LoginResultListener extends GioneeAccountBaseListener {
}
