package com.obtatec.game.offlinesdk.floatwindow.pay;

/** Called when the player picks payment by text message, which the merchant implements. */
public interface MessagePayCallback {
    void onCallback(String msg);
}
