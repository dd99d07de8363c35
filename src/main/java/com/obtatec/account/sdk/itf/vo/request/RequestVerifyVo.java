/*
 * Holds the options of a verification request: display flags that all default to false, the
 * LoginInfo to verify, an optional request id and an optional android.app.Fragment. The fields are
 * plain mutable state with no validation, and hasRequestID is the only derived answer.
 */
package com.obtatec.account.sdk.itf.vo.request;

import android.app.Fragment;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class RequestVerifyVo {
	
	private boolean showWhenLocked = false;
	private boolean isHideForgetPassword = false;
	private boolean isFullScreen = false;
	private boolean isFinishWhenBackgroud = false;
	private boolean isNoAssistActivity = false;
	private LoginInfo loginInfo;
	
	/**
	 * 0 doubles as the no-id marker read by hasRequestID.
	 */
	private int requestID = 0;
	
    /**
     * Holds a reference to the given Fragment for as long as this object is reachable; null means
     * none was supplied.
     */
    private Fragment fragment = null;

    public Fragment getFragment() {
        return fragment;
    }

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public int getRequestID() {
		return requestID;
	}

	/**
	 * Any non-zero value, negative included, counts as set. For example, setRequestID(-1) gives
	 * true, while setRequestID(0) cannot be told apart from never setting it.
	 */
	public boolean hasRequestID() {
		return requestID != 0;
	}

	public boolean isFinishWhenBackgroud() {
		return isFinishWhenBackgroud;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public boolean isHideForgetPassword() {
		return isHideForgetPassword;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public boolean isShowWhenLocked() {
		return showWhenLocked;
	}

	public void setFinishWhenBackgroud(boolean isFinishWhenBackgroud) {
		this.isFinishWhenBackgroud = isFinishWhenBackgroud;
	}

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public void setHideForgetPassword(boolean isHideForgetPassword) {
		this.isHideForgetPassword = isHideForgetPassword;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public void setShowWhenLocked(boolean showWhenLocked) {
		this.showWhenLocked = showWhenLocked;
	}
}
