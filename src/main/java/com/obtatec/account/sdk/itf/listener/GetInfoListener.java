package com.obtatec.account.sdk.itf.listener;

public abstract class GetInfoListener extends GioneeAccountBaseListener {
}
