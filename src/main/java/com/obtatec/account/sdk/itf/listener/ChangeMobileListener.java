package com.obtatec.account.sdk.itf.listener;

public abstract class ChangeMobileListener extends GioneeAccountBaseListener {
}
