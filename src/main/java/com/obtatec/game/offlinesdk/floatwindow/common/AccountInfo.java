package com.obtatec.game.offlinesdk.floatwindow.common;

/** The player a login answered with, as the account service reported it. */
public class AccountInfo {
    public final String rawInfo;

    public AccountInfo(String rawInfo) {
        this.rawInfo = rawInfo;
    }
}
