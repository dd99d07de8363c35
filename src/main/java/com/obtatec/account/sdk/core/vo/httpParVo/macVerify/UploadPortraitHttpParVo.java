package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.util.Base64;

import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * The portrait upload of the logged-in account: the PNG goes base64 in "ptr".
 */
public class UploadPortraitHttpParVo extends BaseMacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private String ptr;

    public UploadPortraitHttpParVo(byte[] png) {
        this.ptr = Base64.encodeToString(png, Base64.NO_WRAP);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.UPLOAD_PORTRAIT_URL;
    }
}
