/*
 * Holds the parameters of a login request as mutable fields. Only isGetToken derives its answer;
 * the other getters return what was set. Defaults are isGetToken true, isNoAssistActivity and
 * isShowSnsLogin false, and null strings.
 */
package com.obtatec.account.sdk.itf.vo.request;

import android.text.TextUtils;

public class RequestLoginVo {
	private int requestID;
	private boolean isNoAssistActivity = false;
	private boolean isGetToken = true;
	private String appid; 
	private String channel;//渠道id
	private boolean isShowSnsLogin = false;//是否展示游戏大厅社交帐号登录界面
	private String info;

	public String getAppid() {
		return appid;
	}

	public String getChannel() {
		return channel;
	}

	public String getInfo() {
		return info;
	}

	public int getRequestID() {
		return requestID;
	}
	
	/**
	 * A null or empty appid forces false whatever setGetToken stored, so a token is asked for only
	 * when an app id is present; for example, setGetToken(true) with appid "" still returns false.
	 */
	public boolean isGetToken() {
		return TextUtils.isEmpty(appid) ? false : isGetToken;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public boolean isShowSnsLogin() {
		return isShowSnsLogin;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGetToken(boolean isGetToken) {
		this.isGetToken = isGetToken;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public void setShowSnsLogin(boolean isShowSnsLogin) {
		this.isShowSnsLogin = isShowSnsLogin;
	}
	
}
