package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

public class GetPortraitHttpParVo extends BaseMacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;

    public GetPortraitHttpParVo(String a) {
        this.a = a;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_PORTRAIT_URL;
    }
}
