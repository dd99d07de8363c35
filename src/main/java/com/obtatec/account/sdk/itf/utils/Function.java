package com.obtatec.account.sdk.itf.utils;

public enum Function {
    PERSONAL_ACTIVITY, GET_USER_RANK, UPLOAD_POTRAIT
}
