/*
 * Holds a login response made up of user id, nickname, avatar path, style, level and a list of
 * PlayerInfo entries. Because PlayerInfo is also Serializable, the whole object, list included,
 * can be serialized.
 */
package com.obtatec.account.sdk.itf.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseLoginVo implements Serializable {

	private static final long		serialVersionUID	= -2795422540509814582L;
	/** 用户Id **/
	private String					u;
	/** 用户昵称 **/
	private String					na;
	/** 用户头像路径 **/
	private String					ptr;
	/** 用户风格 **/
	private int						sty					= 0;
	/** 用户等级 **/
	private int						ul					= 0;
	/** 用户的所有小号 **/
	private ArrayList<PlayerInfo>	ply;
	
	public String getNa() {
        return na;
    }
	/**
	 * Null until setPly is called. The list passed in is kept as is, so later changes to that list
	 * show through here.
	 */
	public ArrayList<PlayerInfo> getPly() {
        return ply;
    }
	public String getPtr() {
        return ptr;
    }
	/**
	 * sty and ul are primitives that default to 0, so getSty and getUl return 0, never null, when
	 * the response did not set them.
	 */
	public int getSty() {
        return sty;
    }
	public String getU() {
        return u;
    }
	public int getUl() {
        return ul;
    }
	public void setNa(String nickName) {
        this.na = nickName;
    }
	public void setPly(ArrayList<PlayerInfo> players) {
        this.ply = players;
    }
	public void setPtr(String ptr) {
        this.ptr = ptr;
    }
	public void setSty(int style) {
        this.sty = style;
    }
	public void setU(String userId) {
        this.u = userId;
    }
	public void setUl(int userLevel) {
        this.ul = userLevel;
    }
	
	@Override
    public String toString() {
        return "ResponseLoginVo [u=" + u + ", na=" + na + ", ptr=" +
                ptr + ", ul=" + ul + ", sty=" + sty + ", ply=" + ply +
                "]";
    }
	
	
	
}
