/*
 * Holds an account's login state together with its type, nickname, SNS type, phone number, display
 * name and user id, all as strings with plain accessors.
 */
package com.obtatec.account.sdk.itf.vo;

public class AccountStatusVo {
	/**
	 * Values meant for status. Nothing in this class compares status against them, so setStatus
	 * accepts any string, including null.
	 */
	public static final String LOGIN_STATUS = "login";
	public static final String UNLOGIN_STATUS = "unlogin";
	
	private String account_type;
	private String nick_name;
	private String sns_type;
	private String status;
	private String tel_no;
	private String ul_pri_displayname;
	private String user_id;
	public String getAccount_type() {
		return account_type;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getSns_type() {
		return sns_type;
	}
	public String getStatus() {
		return status;
	}
	public String getTel_no() {
		return tel_no;
	}
	public String getUl_pri_displayname() {
		return ul_pri_displayname;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setAccount_type(String ac) {
		this.account_type = ac;
	}
	public void setNick_name(String na) {
		this.nick_name = na;
	}
	public void setSns_type(String sns) {
		this.sns_type = sns;
	}
	public void setStatus(String st) {
		this.status = st;
	}
	public void setTel_no(String tel) {
		this.tel_no = tel;
	}
	public void setUl_pri_displayname(String ul) {
		this.ul_pri_displayname = ul;
	}
	public void setUser_id(String user) {
		this.user_id = user;
	}
	
	
}
