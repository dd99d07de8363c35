package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Login with a stored pass key: the MAC header is signed with pk for u; ch is the channel.
 */
public class GSPAutoLoginHttpParVo extends BaseMacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private String ch;

    public GSPAutoLoginHttpParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    public GSPAutoLoginHttpParVo(String a, String u, String pk, String channel) {
        this(a, u, pk);
        this.ch = channel;
    }

    @Override
    protected String getPkForMacVerify() {
        return pk != null ? pk : super.getPkForMacVerify();
    }

    @Override
    protected String getUserId() {
        return u != null ? u : super.getUserId();
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.AUTO_LOGIN_URL;
    }

    @Override
    protected boolean hasSdid() {
        return true;
    }
}
