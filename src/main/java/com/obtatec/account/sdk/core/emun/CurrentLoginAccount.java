package com.obtatec.account.sdk.core.emun;

public enum CurrentLoginAccount {
    GIONEE, QQ, WEIBO, EMAIL
}
