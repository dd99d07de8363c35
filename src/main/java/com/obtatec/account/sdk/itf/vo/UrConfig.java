package com.obtatec.account.sdk.itf.vo;

/**
 * Holds a rank number with a beginScore, an endScore and an alias string; LoginInfo keeps a list
 * of these.
 */
public class UrConfig {
    private int beginScore;
    private int endScore;
    private String alis;
    private int userrank;
	public String getAlis() {
		return alis;
	}
	public int getBeginScore() {
		return beginScore;
	}
	public int getEndScore() {
		return endScore;
	}
	public int getUserrank() {
		return userrank;
	}
	public void setAlis(String alis) {
	}
	public void setBeginScore(int beginScore) {
		this.beginScore = beginScore;
	}
	public void setEndScore(int endScore) {
		this.endScore = endScore;
	}
	public void setUserrank(int userrank) {
		this.userrank = userrank;
	}
	@Override
	public String toString() {
		// Labels the alias as "Alis" and prints whatever the alis field currently holds.
		return "UrConfig [beginScore=" + beginScore + ", endScore=" + endScore
				+ ", Alis=" + alis + ", userrank=" + userrank + "]";
	}

}
