package com.obtatec.account.sdk.itf.listener;

public abstract class RefreshGvcListener extends GioneeAccountBaseListener {
}
