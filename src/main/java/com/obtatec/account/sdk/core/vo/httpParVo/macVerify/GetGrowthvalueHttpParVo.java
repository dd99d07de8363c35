package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;

public class GetGrowthvalueHttpParVo extends BaseMacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private int gv;

    public GetGrowthvalueHttpParVo() {
        this.gv = GNAccountSDKApplication.getInstance().getGurVersion();
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_GROWTH_VALUE_URL;
    }
}
