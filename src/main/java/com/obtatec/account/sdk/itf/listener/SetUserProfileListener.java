package com.obtatec.account.sdk.itf.listener;

public abstract class SetUserProfileListener extends GioneeAccountBaseListener {
}
