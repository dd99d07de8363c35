package com.obtatec.account.sdk.core.inferface;

public interface ITaskHandler {
    Object excute();
}
