package com.obtatec.account.sdk.itf.listener;

public abstract class GetUserProfileListener extends GioneeAccountBaseListener {
}
