package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

public class OneKeyGetSMSInfoHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private String cr;

    public OneKeyGetSMSInfoHttpParVo(String carrier) {
        this.cr = carrier;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_SMS_INFO_URL;
    }

    @Override
    protected boolean hasSdid() {
        return true;
    }
}
