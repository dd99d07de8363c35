package com.obtatec.gsp.service.account.sdk.listener;

public interface IGnCheckUpdateListener {
    boolean isCancel();

    void onNewVesion(String updateInfo);

    void onNoNewVesion();

    void onError(Exception e);
}
