package com.obtatec.gsp.data;

import com.obtatec.gsp.result.GnResultCode;

public class GnCallbackResult<T> {
    public int resultCode = GnResultCode.UNKNOWN_ERROR;
    public String resultValue = "";

    public void addCallbackResult(int resultCode, String resultValue) {
        this.resultCode = resultCode;
        this.resultValue = resultValue;
    }
}
