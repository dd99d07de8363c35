package com.obtatec.gsp.unified.listener;

public interface UnifiedPayCallback {
    void onSuccess();

    void onError(Exception e);
}
