package com.obtatec.gsp.service.account.sdk;

public enum RequestTpye {
    Login, upgrade
}
