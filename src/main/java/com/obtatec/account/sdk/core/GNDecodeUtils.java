package com.obtatec.account.sdk.core;

/**
 * Device id as sent in the user agent and the sdid field; passed through unchanged.
 */
public class GNDecodeUtils {

    public static String get(String imei) {
        return imei == null ? "" : imei;
    }
}
