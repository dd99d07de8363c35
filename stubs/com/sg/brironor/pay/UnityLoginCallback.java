package com.sg.brironor.pay;

/** Stand-in for the channel SDK's login callback. */
public interface UnityLoginCallback {
    void loginFinish();
}
