/*
 * Carries one row of the main account table as plain fields with getters and setters and no other
 * logic. Most accessors use short names that differ from their fields, for example getE/setE for
 * email, getTn for token, getPk for passkey and getU for userId. toString labels those fields with
 * the same short keys.
 */
package com.obtatec.account.sdk.itf.vo;

/**<BR> 
 * 从主账户表中取出的数据对象<BR>
 */
public class AccountInfoMainRowEntity {


	/** 主键_ID **/
	private Long _id;
	/** 游戏服务器域名 **/
	private Integer host;
	/** 用户ID **/
	private  String userId;
	/** 邮箱地址 **/
	private  String email;
	/** 用户令牌 **/
	private  String token;
	/** 昵称 **/
	private  String nickName;
	/** 背景图片地址 **/
	private  String ptr;
	/** 用户等级 **/
	private  Integer userLevel;
	/** 用户密钥 **/
	private  String passkey;
	/** 用户风格 **/
	private  Integer style;
	/** 用户密码 **/
	private  String password;
	/** 用户标识 **/
	private  Integer flag;


    public String getE() {
        return email;
    }

    /**
     * The Long and Integer fields stay null until set, so unboxing getFl, getHost, getUl, getSty
     * or get_id without a check throws a NullPointerException.
     */
    public Integer getFl() {
        return flag;
    }

    public Integer getHost() {
        return host;
    }

    public String getNa() {
        return nickName;
    }

    public String getP() {
        return password;
    }

    public String getPk() {
        return passkey;
    }

    public String getPtr() {
        return ptr;
    }

    public Integer getSty() {
        return style;
    }

    public String getTn() {
        return token;
    }

    public String getU() {
        return userId;
    }

    public Integer getUl() {
        return userLevel;
    }

    public Long get_id() {
        return _id;
    }

    public void setE(String email) {
        this.email = email;
    }

    public void setFl(Integer flag) {
        this.flag = flag;
    }

    public void setHost(Integer host) {
        this.host = host;
    }

    public void setNa(String nickName) {
        this.nickName = nickName;
    }

    public void setP(String password) {
        this.password = password;
    }

    public void setPk(String passkey) {
        this.passkey = passkey;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public void setSty(Integer style) {
        this.style = style;
    }

    public void setTn(String token) {
        this.token = token;
    }

    public void setU(String userId) {
        this.userId = userId;
    }

    public void setUl(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Prints token and passkey as stored but leaves out password.
        return "AccountInfoMainRowEntity [_id=" + _id + ", host=" + host +
                ", u=" + userId + ", e=" + email + ", tn=" + token +
                ", na=" + nickName + ", ptr=" + ptr + ", ul=" + userLevel +
                ", pk=" + passkey + ", sty=" + style + ", fl=" + flag + "]";
    }

}
