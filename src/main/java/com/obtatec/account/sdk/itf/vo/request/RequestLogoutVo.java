/*
 * Holds the user id to log out and an isNoAssistActivity flag that defaults to false; uid stays
 * null until set and is not checked.
 */
package com.obtatec.account.sdk.itf.vo.request;

public class RequestLogoutVo {
	
	private boolean isNoAssistActivity = false;
	private String uid;//注销时使用的用户id

	public String getUid() {
		return uid;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
