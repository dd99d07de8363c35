package com.sg.brironor.pay;

/** Stand-in for the channel SDK's ad callback. */
public interface UnityAdCallback {
    void failed(String reason);

    void completed();

    void close();

    void click();
}
