package com.obtatec.account.sdk.itf.listener;

public interface CheckListener {
    void onResult(boolean result);
}
