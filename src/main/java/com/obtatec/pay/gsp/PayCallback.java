package com.obtatec.pay.gsp;

/**
 * Result of a payment: the wallet's state code ("9000" is paid), or an error before it answered.
 */
public interface PayCallback {
    void payEnd(String code);

    void onError(Exception e);
}
