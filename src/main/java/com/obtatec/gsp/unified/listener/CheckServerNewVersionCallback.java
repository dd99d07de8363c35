package com.obtatec.gsp.unified.listener;

public interface CheckServerNewVersionCallback {
    void onHasNewVersion();

    void onNoNewVersion();
}
