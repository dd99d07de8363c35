package com.sg.brironor.pay;

/** Stand-in for the channel SDK's init callback. */
public interface UnityInitCallback {
    void success();

    void fail(String code);
}
