package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * One row of the player table: an account u playing the app app_id as player pid named na.
 */
public class PlayerInfoRowEntity {
	private Long _id;
	private String u;
	private String na;
	private String app_id;
	private String pid;
	private String version;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getNa() {
		return na;
	}

	public void setNa(String na) {
		this.na = na;
	}

	public String getA() {
		return app_id;
	}

	public void setA(String appId) {
		this.app_id = appId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
