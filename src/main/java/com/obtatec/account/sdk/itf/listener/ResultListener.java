package com.obtatec.account.sdk.itf.listener;

public interface ResultListener {
    void onSuccess(Object result);

    void onFail(Object result);
}
