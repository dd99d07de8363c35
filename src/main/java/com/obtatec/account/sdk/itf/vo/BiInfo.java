/*
 * Holds a uid, token, passkey, player id and player nickname with plain accessors.
 * LoginAccountFromAPkInstalledAccountSDKUtil receives one from GetLastLoginedInfoTask and reads
 * getUid and getPk from it.
 */
package com.obtatec.account.sdk.itf.vo;

public class BiInfo {

	private String pk;
	private String playerId;
	private String playerNickName;
	private String tn;
	private String uid;
	public String getPk() {
		return pk;
	}
	public String getPlayerId() {
		return playerId;
	}
	public String getPlayerNickName() {
		return playerNickName;
	}
	public String getTn() {
		return tn;
	}
	public String getUid() {
		return uid;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}
	public void setPlayerNickName(String playerNickName) {
		this.playerNickName = playerNickName;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	@Override
	public String toString() {
		// Includes pk exactly as stored.
		return "BiInfo [uid=" + uid + ", tn=" + tn + ", playerNickName="
				+ playerNickName + ", playerId=" + playerId + ", pk=" + pk
				+ "]";
	}
	
	
}
