package com.sg.brironor.pay;

/** Stand-in for the channel SDK's payment callback. */
public interface UnityPayCallback {
    void paySuccess(int index);

    void payFail(int index, String reason);

    void payCancel(int index);
}
