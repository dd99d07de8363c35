package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Password login: tn and the password go into the Basic header, the app id, country, language and
 * verify token into the body.
 */
public class GSPLoginHttpParVo extends BaseBase64VerifyPasswordHttpParVo {
    private static final long serialVersionUID = 1L;
    private String cty;
    private String lang;
    private String gt;

    public GSPLoginHttpParVo(String tn, String country, String lang, String token, String appid,
            String pt) {
        this.tn = tn;
        this.cty = country;
        this.lang = lang;
        this.gt = token;
        this.a = appid;
        this.pt = pt;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.LOGIN_URL;
    }
}
