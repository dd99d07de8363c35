package com.obtatec.account.sdk.core;

public class CryptoUtilityParams {
    private String nonce;
    private String ts;
    private String passKey;
    private String iv;

    public CryptoUtilityParams(String nonce, String ts, String passKey, String iv) {
        this.nonce = nonce;
        this.ts = ts;
        this.passKey = passKey;
        this.iv = iv;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTs() {
        return ts;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getIv() {
        return iv;
    }
}
