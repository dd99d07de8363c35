/*
 * Request parameters for the set-user-properties call, carrying app id, user, pk and an Md
 * payload. The MAC-verify hooks inherited from BaseMacVerifyHttpParVo are overridden so that a
 * user and pk set here are used for signing, with the base class values used only when these are
 * null. getA falls back to the app id of the GNAccountSDKApplication singleton, so an instance
 * made with the no-argument constructor still reports an app id.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BaseMacVerifyHttpParVo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.io.Serializable;

public class SetUserPropertiesParVo extends BaseMacVerifyHttpParVo implements
                Serializable {
        private static final long serialVersionUID = 5359838165742118L;
        private Md md;

        public SetUserPropertiesParVo() {
        }

        public SetUserPropertiesParVo(String appid, String u, String password) {
                this.a = appid;
                this.u = u;
                pk = password;
        }

        @Override
        public String getA() {
                // A null app id is resolved on every read rather than stored, so a later setA call
                // still takes effect.
                return a == null ? GNAccountSDKApplication.getInstance()
                                .getAppid() : a;
        }

        public Md getMd() {
                return md;
        }

        @Override
        public String getPk() {
                return pk;
        }

        @Override
        protected String getPkForMacVerify() {
                // The pk given to the constructor or setPk is used to sign the request; only when
                // it is null does signing use the base class value.
                return pk != null ? pk : super.getPkForMacVerify();
        }

        @Override
        public String getU() {
                return u != null ? u : super.getU();
        }

        @Override
        protected String getUserId() {
                // The MAC id names the same user whose pk signs it.
                return u != null ? u : super.getUserId();
        }

        @Override
        public String getUrl() {
                // The endpoint is fixed and does not depend on any field.
                return AccountConstants.URL.SET_USERPROPERTIES_URL;
        }

        @Override
        public void setA(String a) {
                this.a = a;
        }

        public void setMd(Md md) {
                this.md = md;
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
