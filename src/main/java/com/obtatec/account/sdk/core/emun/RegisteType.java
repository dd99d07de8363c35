package com.obtatec.account.sdk.core.emun;

public enum RegisteType {
    ONE_KEY_REGISTE, SMS_REGISTE;

    public static boolean registeTypeIsOne_key_registe(RegisteType registeType) {
        return registeType == ONE_KEY_REGISTE;
    }
}
