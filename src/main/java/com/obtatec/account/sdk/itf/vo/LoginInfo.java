/*
 * Holds a logged-in user's profile and session data: name, uid, token, passkey, player id and
 * nickname, platform, photo bitmap, score, rank, game version and a list of UrConfig entries.
 * Several accessors use short names, such as getGv for gameVersion, getPt for platform and getUr
 * for userRank. Apart from toString, isNull is the only method that does more than store or read a
 * field.
 */
package com.obtatec.account.sdk.itf.vo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

public class LoginInfo {

    /**
     * Starts as an empty list, so getUrConfigs is non-null until setUrConfigs replaces the list,
     * possibly with null.
     */
    private ArrayList<UrConfig> UrConfigs = new ArrayList<UrConfig>();
    private int gameVersion;
    private String name;
    private Bitmap photo;
    private String pid;
    private String passkey;
    private String playerNa;
    private String platform;
    private int score;
    private String token;
    private String uid;
    private int userRank;

    public int getGv() {
        return gameVersion;
    }

    public String getName() {
        return name;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getPid() {
        return pid;
    }

    public String getPk() {
        return passkey;
    }

    public String getPlayerNa() {
        return playerNa;
    }

    public String getPt() {
        return platform;
    }

    public int getScore() {
        return score;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getUr() {
        return userRank;
    }

    public ArrayList<UrConfig> getUrConfigs() {
        return UrConfigs;
    }

    /**
     * True only when both name and uid are null or empty. For example, name "" with uid "1001"
     * gives false, and other fields being set makes no difference.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(uid);
    }

    public void setGv(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPk(String passkey) {
        this.passkey = passkey;
    }

    public void setPlayerNa(String playerNa) {
        this.playerNa = playerNa;
    }

    public void setPt(String platform) {
        this.platform = platform;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUr(int userRank) {
        this.userRank = userRank;
    }

    public void setUrConfigs(ArrayList<UrConfig> urConfigs) {
        UrConfigs = urConfigs;
    }

    @Override
    public String toString() {
        // Prints token and passkey as stored, the photo through Bitmap's toString, and each
        // UrConfig through its own toString.
        return "LoginInfo [name=" + name + ", token=" + token + ", uid=" + uid +
                ", pid=" + pid + ", playerNa=" + playerNa + ", photo=" + photo +
                ", pk=" + passkey + ", pt=" + platform + ", ur=" + userRank +
                ", gv=" + gameVersion + ", score=" + score + ", UrConfigs=" +
                UrConfigs + "]";
    }

}
