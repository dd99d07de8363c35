package com.obtatec.account.sdk.core;

public enum ResponseSourceTpye {
    GIONEE
}
