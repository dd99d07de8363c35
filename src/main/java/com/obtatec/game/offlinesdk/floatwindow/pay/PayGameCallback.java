package com.obtatec.game.offlinesdk.floatwindow.pay;

/** The result of a payment: success, or a result code with its text. */
public interface PayGameCallback {
    void onSuccess();

    void onFail(String code, String msg);
}
