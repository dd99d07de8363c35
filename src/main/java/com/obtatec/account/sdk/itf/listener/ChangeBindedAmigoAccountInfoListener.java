package com.obtatec.account.sdk.itf.listener;

public abstract class ChangeBindedAmigoAccountInfoListener extends GioneeAccountBaseListener {
}
