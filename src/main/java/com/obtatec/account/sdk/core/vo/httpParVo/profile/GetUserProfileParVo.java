package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BaseMacVerifyHttpParVo;

public class GetUserProfileParVo extends BaseMacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;

    public GetUserProfileParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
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
        return AccountConstants.URL.GET_USERPROFILE_URL;
    }
}
