/*
 * Carries the options of an authentication request as plain mutable fields with getters and
 * setters. Nothing is validated, so appid and channel stay null and requestID stays 0 until set.
 * The field initialisers are what a caller gets without calling a setter: the login page, the
 * authentication page and the logging-in layout are shown, the game hall account is preferred, and
 * main-account login and isNoAssistActivity are off.
 */
package com.obtatec.account.sdk.itf.vo.request;

public class RequestAuthenticationVo {

	/**
	 * Stays 0 until setRequestID is called; nothing keeps it unique or non-zero.
	 */
	private int requestID;
	private String appid;
	private String channel;
    private boolean showLoginActivityIfAccountUnlogin = true; // 若游戏大厅账号未登录，是否显示登录页面
    /**
     * Defaults to false; it is read through isNoAssistActivity and written through
     * setNoAssistActivity, whose name drops the field's is prefix.
     */
    private boolean isNoAssistActivity = false;
    private boolean showAuthenticationActivity = true; //是否展示认证页面
    private boolean showLoginingLayout = true; // 正在登录游戏大厅时是否显示加载状态和UI
    private boolean loginMainAccount = false; // 是否需要登录大厅账号
    private boolean priorGameHallAccount = true; //优先使用大厅账户做实名认证

	public String getAppid() {
		return appid;
	}

	public String getChannel() {
		return channel;
	}

	public int getRequestID() {
		return requestID;
	}

	public boolean isLoginMainAccount() {
		return loginMainAccount;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public boolean isPriorGameHallAccount() {
		return priorGameHallAccount;
	}

	public boolean isShowAuthenticationActivity() {
		return showAuthenticationActivity;
	}

	public boolean isShowLoginActivityIfAccountUnlogin() {
		return showLoginActivityIfAccountUnlogin;
	}

	public boolean isShowLoginingLayout() {
		return showLoginingLayout;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setLoginMainAccount(boolean loginMainAccount) {
		this.loginMainAccount = loginMainAccount;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public void setPriorGameHallAccount(boolean priorGameHallAccount) {
		this.priorGameHallAccount = priorGameHallAccount;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public void setShowAuthenticationActivity(boolean showAuthenticationActivity) {
		this.showAuthenticationActivity = showAuthenticationActivity;
	}

	public void setShowLoginActivityIfAccountUnlogin(
			boolean showLoginActivityIfAccountUnlogin) {
		this.showLoginActivityIfAccountUnlogin = showLoginActivityIfAccountUnlogin;
	}

	public void setShowLoginingLayout(boolean showLoginingLayout) {
		this.showLoginingLayout = showLoginingLayout;
	}
}
