package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private String s;

    public GetOneKeyRegisterResultHttpParVo(String session, boolean host) {
        this.s = session;
        setHost(host);
    }

    public String getS() {
        return s;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_REGISTER_RESULT_URL;
    }

    @Override
    protected boolean hasSdid() {
        return true;
    }
}
