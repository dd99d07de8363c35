package com.obtatec.account.sdk.itf.listener;

public abstract class GetLoginInfoListener extends GioneeAccountBaseListener {
}
