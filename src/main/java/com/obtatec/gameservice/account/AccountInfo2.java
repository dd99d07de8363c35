/*
 * Holds the four login identifiers in public mutable fields that start as, and clear back to,
 * empty strings. Each setter passes its argument through SdkUtils.nullToEmpty before storing it.
 */
package com.obtatec.gameservice.account;

import com.obtatec.gameservice.utils.SdkUtils;

public class AccountInfo2 {
    public String uid = "";
    public String pk = "";
    public String tn = "";
    public String playerId = "";

    public void clear() {
        this.uid = "";
        this.pk = "";
        this.tn = "";
        this.playerId = "";
    }

    public void setUid(String uid) {
        this.uid = SdkUtils.nullToEmpty(uid);
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = SdkUtils.nullToEmpty(tn);
    }

    public String getUid() {
        return uid;
    }

    public void setPk(String pk) {
        this.pk = SdkUtils.nullToEmpty(pk);
    }

    public void setPlayerId(String playerId) {
        this.playerId = SdkUtils.nullToEmpty(playerId);
    }

}
