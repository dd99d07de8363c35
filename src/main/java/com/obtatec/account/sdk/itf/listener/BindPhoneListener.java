package com.obtatec.account.sdk.itf.listener;

public abstract class BindPhoneListener extends GioneeAccountBaseListener {
}
