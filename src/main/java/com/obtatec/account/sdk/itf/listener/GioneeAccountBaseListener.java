package com.obtatec.account.sdk.itf.listener;

public abstract class GioneeAccountBaseListener {
    public void onSucess(Object result) {
    }

    public void onCancel(Object result) {
    }

    public void onError(Object result) {
    }

    public void onComplete(Object result) {
    }
}
