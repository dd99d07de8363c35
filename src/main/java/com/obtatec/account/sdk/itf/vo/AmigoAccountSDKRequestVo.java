/*
 * Holds a Context plus four caller-identity strings: the token appid, the calling appid, the
 * calling package name and a uid tied to that package. Each has a plain getter and setter with no
 * checks.
 */
package com.obtatec.account.sdk.itf.vo;

import android.content.Context;

/**
 * sdk单例初始化中需要所需要的数据对象<BR>
 * 
 */
public class AmigoAccountSDKRequestVo {

    /**
     * Keeps whichever Context is passed to setContext by reference for as long as this object
     * lives.
     */
    private Context context;
    /** 获取tokenID时返回的appid **/
    private String tokenAppId;
    /** sdk调用者的appid **/
    private String callingAppid;
    /** sdk调用者的包名 **/
    private String callingPackageName ;
    /** 根据包名解析到的uid **/
    private String callingUid ;

    
    
    public String getCallingAppid() {
        return callingAppid;
    }

    public String getCallingPackageName() {
        return callingPackageName;
    }

    /**
     * The uid is kept as a String, so any numeric conversion is left to the caller.
     */
    public String getCallingUid() {
        return callingUid;
    }

    public Context getContext() {
        return context;
    }

    public String getTokenAppId() {
        return tokenAppId;
    }

    public void setCallingAppid(String callingAppid) {
        this.callingAppid = callingAppid;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }

    public void setCallingUid(String callingUid) {
        this.callingUid = callingUid;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTokenAppId(String tokenAppId) {
        this.tokenAppId = tokenAppId;
    }

}
