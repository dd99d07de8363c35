package com.sg.brironor.pay;

/** Stand-in for the channel SDK's exit callback. */
public interface UnityExitCallback {
    void exit();

    void cancel();
}
