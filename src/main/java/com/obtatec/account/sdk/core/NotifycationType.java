package com.obtatec.account.sdk.core;

public enum NotifycationType {
    LOGIN_SUCESS, REGISTER_MAIN_ACCOUNT_SUCESS
}
