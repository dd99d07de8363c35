package com.obtatec.gsp;

/**
 * Pay channels of the custom_channel mode; toString() is the channel code sent to the order server.
 */
public enum GnECustomChannel {
    ALIPAY("100"), WECHAT("400"), CP_WECHAT("408");

    private final String mCode;

    GnECustomChannel(String code) {
        mCode = code;
    }

    @Override
    public String toString() {
        return mCode;
    }
}
