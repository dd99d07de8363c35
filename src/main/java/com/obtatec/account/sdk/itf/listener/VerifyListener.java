package com.obtatec.account.sdk.itf.listener;

public abstract class VerifyListener extends GioneeAccountBaseListener {
}
