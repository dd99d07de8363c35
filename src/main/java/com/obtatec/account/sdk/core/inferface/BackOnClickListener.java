package com.obtatec.account.sdk.core.inferface;

public interface BackOnClickListener {
    void onClick();
}
