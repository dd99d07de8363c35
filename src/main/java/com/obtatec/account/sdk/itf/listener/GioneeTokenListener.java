package com.obtatec.account.sdk.itf.listener;

public abstract class GioneeTokenListener extends GioneeAccountBaseListener {
}
