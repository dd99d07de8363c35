package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: the JSON body is this object as JackonUtil serializes it (pk, headerParams, host,
 * startTime and minStayTime stay out of it), the header comes from getHeadPar().
 */
public abstract class BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String a;
    protected String u;
    protected String pk;
    protected String sdid;
    protected String ver;
    protected Map<String, String> headerParams = new HashMap<String, String>();
    private boolean host;
    private long startTime;
    private long minStayTime;

    public abstract String getUrl();

    public Map<String, String> getHeadPar() {
        return headerParams;
    }

    public void prepareBodyPar() {
        if (hasSdid()) {
            sdid = GNAccountSDKApplication.getInstance().getEncryptedImei();
        }
        if (hasVer()) {
            ver = GNAccountSDKApplication.getInstance().getVer();
        }
    }

    protected boolean hasSdid() {
        return false;
    }

    protected boolean hasVer() {
        return false;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getMinStayTime() {
        return minStayTime;
    }

    public void setMinStayTime(long minStayTime) {
        this.minStayTime = minStayTime;
    }
}
