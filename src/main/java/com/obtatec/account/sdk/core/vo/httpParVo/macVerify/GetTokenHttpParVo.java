/*
 * Parameters for the get-token request, signed through the MAC scheme of its base class. It is
 * built either from an account, a user id and a key, where pk and u override the application's
 * pass key and user id for signing, or from an account and an existing token gt, using the
 * application's user. prepareBodyPar also fills hapk with the app's own package name and its
 * signature from SignUtil.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {

    private static final long serialVersionUID = 8420845823646322675L;
    @Expose(deserialize = true, serialize = false)
    private String gt;

    @Expose(deserialize = true, serialize = false)
    private String callingPackageName;

    private String hapk;

    public GetTokenHttpParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    public GetTokenHttpParVo(String a, String token) {
        this.a = a;
        // u is still null here, so getUserId falls through to the user id stored in the
        // application singleton.
        this.u = getUserId();
        this.gt = token;
    }

    @Override
    public String getA() {
        return a;
    }

    public String getGt() {
        return this.gt;
    }

    /**
     * Built fresh from callingPackageName on each call as package:signature, or empty when no
     * calling package is set; it does not read the hapk field.
     */
    public String getHapk() {
        String hapk = "";
        if (!TextUtils.isEmpty(this.callingPackageName)) {
            String dkSign = new SignUtil(GNAccountSDKApplication.getInstance().getContext())
                    .getSign(this.callingPackageName);
            hapk = this.callingPackageName + ":" + dkSign;
        }
        return hapk;
    }

    @Override
    public String getPk() {
        return this.pk;
    }

    @Override
    protected String getPkForMacVerify() {
        // A null pk falls back to the application's pass key, so the token constructor signs with
        // the stored key.
        return this.pk != null ? this.pk : super.getPkForMacVerify();
    }

    @Override
    public String getU() {
        return this.u;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.HTTP_GET_TOKEN_URL;
    }

    @Override
    public String getUserId() {
        return this.u != null ? this.u : super.getUserId();
    }

    @Override
    public void prepareBodyPar() {
        super.prepareBodyPar();
        // Fills hapk only when it is empty, so a value given through setHapk is kept.
        if (TextUtils.isEmpty(hapk)) {
            String dkSign = new SignUtil(GNAccountSDKApplication.getInstance().getContext())
                    .getSign(GNAccountSDKApplication.getInstance().getContext().getPackageName());
            hapk = GNAccountSDKApplication.getInstance().getContext().getPackageName() + ":" + dkSign;
        }
    }

    @Override
    public void setA(String a) {
        this.a = a;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }

    public void setGt(String token) {
        this.gt = token;
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    @Override
    public void setPk(String pk) {
        this.pk = pk;
    }

    @Override
    public void setU(String u) {
        this.u = u;
    }

}
