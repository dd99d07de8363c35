package com.obtatec.account.sdk.itf.listener;

public abstract class GetAmigoAccountInfoListener extends GioneeAccountBaseListener {
}
