/*
 * Holds one entry of ResponseLoginVo's player list: an account string, a nickname and a player id.
 */
package com.obtatec.account.sdk.itf.vo;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

	private static final long	serialVersionUID	= -8291335181281383267L;
	
	private String				a;
	private String				na;
	private String				pid;
	
	public String getA() {
        return a;
    }

    public String getNa() {
        return na;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Stores its account argument in the field a.
     */
    public void setA(String account) {
        this.a = account;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
	public String toString() {
		return "PlayerInfo [a=" + a + ", pid=" + pid + ", na=" + na + "]";
	}
}
