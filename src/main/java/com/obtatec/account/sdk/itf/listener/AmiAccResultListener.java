package com.obtatec.account.sdk.itf.listener;

public abstract class AmiAccResultListener extends GioneeAccountBaseListener {
}
