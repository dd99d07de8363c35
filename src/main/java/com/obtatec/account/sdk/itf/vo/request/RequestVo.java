/*
 * Carries a LoginInfo and an isNoAssistActivity flag (false by default) for requests that need
 * nothing more; loginInfo stays null until set.
 */
package com.obtatec.account.sdk.itf.vo.request;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class RequestVo {
	private boolean isNoAssistActivity = false;
	
	private LoginInfo loginInfo;

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}
}
