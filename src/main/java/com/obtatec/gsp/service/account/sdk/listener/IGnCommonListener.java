package com.obtatec.gsp.service.account.sdk.listener;

/**
 * Listener of the wallet screens; told when the wallet cannot be used.
 */
public interface IGnCommonListener {
    void onError(Exception e);
}
