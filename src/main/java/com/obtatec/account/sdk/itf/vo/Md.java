/*
 * Holds a user's profile details as serializable fields, such as address, birthday, gender,
 * education, family status, company, job, location, nickname, phone number and a self description.
 * Field names are short codes while the setters take descriptive parameter names; for example,
 * setBid(birthday) stores into bid and setFim(company) stores into fim. There is no logic beyond
 * plain accessors and toString.
 */
package com.obtatec.account.sdk.itf.vo;

import java.io.Serializable;

public class Md implements Serializable {

	/**
	 * Fixed, so serialized instances still load after compatible field edits; changing it makes
	 * data serialized earlier fail to deserialize.
	 */
	private static final long	serialVersionUID	= -6758152629756698119L;
	
	/** 用户地址 **/
	private String				adr;
	/** 用户生日 **/
	private String				bid;
	/** 用户星座 **/
	private String				csl;
	/** 学历 **/
	private String				edu;
	/** 感情状态 **/
	private String				fam;
	/** 工作公司 **/
	private String				fim;
	/** 性别 **/
	private Integer				gnd;
	/** 兴趣爱好 **/
	private String				hap;
	/** 工作 **/
	private String				job;
	/** 位置 **/
	private String				loc;
	/** 昵称 **/
	private String				nim;
	/** 电话号码 **/
	private String				phm;
	/** QQ **/
	private String				qq;
	/** 个人自述 **/
	private String				rem;
	
	public String getAdr() {
        return adr;
    }
	public String getBid() {
        return bid;
    }
	public String getCsl() {
        return csl;
    }

	public String getEdu() {
        return edu;
    }

	public String getFam() {
        return fam;
    }

	public String getFim() {
        return fim;
    }

    /**
     * The only field that is not a String: an Integer that is null until set, so unboxing it
     * unchecked throws.
     */
    public Integer getGnd() {
        return gnd;
    }

	public String getHap() {
        return hap;
    }

	public String getJob() {
        return job;
    }

	public String getLoc() {
        return loc;
    }

	public String getNim() {
        return nim;
    }

	public String getPhm() {
        return phm;
    }

    public String getQq() {
        return qq;
    }

    public String getRem() {
        return rem;
    }

    public void setAdr(String address) {
        this.adr = address;
    }

    public void setBid(String birthday) {
        this.bid = birthday;
    }

    public void setCsl(String constellation) {
        this.csl = constellation;
    }

    public void setEdu(String education) {
        this.edu = education;
    }

    public void setFam(String family) {
        this.fam = family;
    }

    public void setFim(String company) {
        this.fim = company;
    }

    public void setGnd(Integer gender) {
        this.gnd = gender;
    }

    public void setHap(String hobby) {
        this.hap = hobby;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLoc(String location) {
        this.loc = location;
    }

    public void setNim(String nickName) {
        this.nim = nickName;
    }

    public void setPhm(String phone) {
        this.phm = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields, in a different order from their declarations.
        return "Md [hap=" + hap + ", fim=" + fim + ", fam=" + fam +
                ", rem=" + rem + ", nim=" + nim + ", gnd=" + gnd +
                ", bid=" + bid + ", csl=" + csl + ", phm=" + phm +
                ", qq=" + qq + ", adr=" + adr + ", loc=" + loc + ", job=" +
                job + ", edu=" + edu + "]";
    }

}
