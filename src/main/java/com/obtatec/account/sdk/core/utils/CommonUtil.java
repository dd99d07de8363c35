/*
 * Static helpers shared across the account SDK. They join list items with a separator and build
 * the JSON status report from the application singleton's in-memory session fields. They also load
 * the current portrait bitmap from a local file, the server, a URL or a bundled drawable. The
 * remaining helpers query the account database for stored tn values and for player records per
 * appid. Most methods read shared state through GNAccountSDKApplication.getInstance() or
 * DaoFactory.getAccountInfoMainDao(), so their results follow the current session and database
 * rather than only their arguments.
 */
package com.obtatec.account.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNResponseAnalyze;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountStatusVo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtil {
    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    public final static int ONE_MB = 1 * 1024 * 1024;

    /**
     * Appends each element's toString() with the separator between neighbours and none after the
     * last one. For example, [a, b, c] with ", " gives "a, b, c". A null or empty list gives "", a
     * single element is returned without any separator, and a null element throws
     * NullPointerException.
     */
    public static <T> String buildStringWithToken(List<T> tokens, String token) {
        String list = "";
        if (tokens != null && !tokens.isEmpty()) {
            if (tokens.size() == 1) {
                list = tokens.get(0).toString();
            } else {
                StringBuilder builder = new StringBuilder();
                int nCount = 0;
                for (T tn : tokens) {
                    builder.append(tn.toString());
                    nCount++;
                    // nCount tracks how many items have been appended, so the separator is skipped
                    // only after the final element.
                    if (nCount != tokens.size())
                        builder.append(token);
                }
                list = builder.toString();
            }
        }
        return list;
    }

    public static void putPoraitPath(Bundle bundle, String path) {
        bundle.putString("path", path);
    }

    public static String getAccountStatus() {
        LogUtil.i("getAccountStatus thread = " + Thread.currentThread().getId());
        GNAccountSDKApplication sdkApplication = GNAccountSDKApplication.getInstance();
        String status = null;
        AccountStatus accountStatus = sdkApplication.getStatus();
        String userId = sdkApplication.getUser_id();
        String username = sdkApplication.getUsername();
        String email = sdkApplication.getEmail();
        String nickName = sdkApplication.getmCurrentNickName();
        // Fallback rules: an empty nickname takes the email. The display name (reusing the email
        // variable) then prefers the username, else the email, else the nickname. For example,
        // with an empty username, email "a@b" and an empty nickname, both the nickname and the
        // display name become "a@b".
        if(TextUtils.isEmpty(nickName)){
            nickName = email;
        }
        if(!TextUtils.isEmpty(username)){
            email = username;
        } else if(TextUtils.isEmpty(email)){
            email = nickName;
        }
        String accountType = null;
        // Account types other than the four listed leave accountType null, so account_type is left
        // out of the JSON.
        if (sdkApplication.getmCurrentLoginAccount() != null) {
            switch (sdkApplication.getmCurrentLoginAccount()) {
                case GIONEE:
                    accountType = "gionee";
                    break;

                case QQ:
                    accountType = "qq";
                    break;

                case WEIBO:
                    accountType = "weibo";
                    break;

                case EMAIL:
                    accountType = "email";
                    break;

                default:
                    break;
            }
        }
        // 已经登陆将登陆状态赋值
        AccountStatusVo accountStatusResultVo = new AccountStatusVo();
        // Only LOGIN fills in the user fields. Every other status, including LOGINING or null,
        // serialises as status "unlogin" alone.
        if (AccountStatus.LOGIN == accountStatus) {
            accountStatusResultVo.setStatus("login");
            accountStatusResultVo.setUser_id(userId);
            if (accountType != null) {
                accountStatusResultVo.setAccount_type(accountType);
            }
            // Only null is checked for tel_no and nick_name, so empty strings are still written.
            // The display name is written only when non-empty.
            if (username != null) {
                accountStatusResultVo.setTel_no(username);
            }
            if (nickName != null) {
                accountStatusResultVo.setNick_name(nickName);
            }
            if (sdkApplication.getmSNSType() != null) {
                accountStatusResultVo.setSns_type(sdkApplication.getmSNSType());
            }
            if(!TextUtils.isEmpty(email)){
                accountStatusResultVo.setUl_pri_displayname(email);
            }
        } else {
            accountStatusResultVo.setStatus("unlogin");
        }
        status = JackonUtil.serialize(accountStatusResultVo);
        LogUtil.e("getAccountStatus() result = " + JackonUtil.serialize(accountStatusResultVo));
        return status;
    }

    // 获取某一时刻最新的头像,并返回头像bitmap
    public static Bitmap getCurrentPortrait() throws RemoteException {
        LogUtil.e("getCurrentPortrait()");
        Bitmap poratrit = null;
        try {
            // 先从本地文件获取用户头像
            GNAccountSDKApplication sdkApplication = GNAccountSDKApplication.getInstance();
            if (!TextUtils.isEmpty(sdkApplication.getUsername())) {
                File portraitFile = new File(PortraitUtil.PHONE_POTRAIT_PATH);
                if(portraitFile.exists()){
                    poratrit = BitmapFactory.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
                }
                if (poratrit != null) {
                    return poratrit;
                }
                Map<String, String> mapResult = RequestUtil
                        .postRequest(new GetPortraitHttpParVo(GNAccountSDKApplication
                                .getInstance().getAppid()));
                // An anonymous subclass with no overrides is used to run analyze() on the response
                // map returned by RequestUtil.
                GNResponseAnalyze gnResponseAnalyze = new GNResponseAnalyze() {
                };
                gnResponseAnalyze.setResponse(mapResult);
                if (gnResponseAnalyze.analyze() == GNResponseAnalyze.ResponseTpye.ResponseSuccess) {
                    JSONObject json = new JSONObject(mapResult.get("content"));
                    if (json.has("path")) {
                        // When the server names a path, this decode is returned even if it yields
                        // null, which skips the URL and default-drawable fallbacks.
                        poratrit = BitmapFactory.decodeFile(json.getString("path"));
                        return poratrit;
                    }
                }
            }
            String protrait = sdkApplication.getmCurrentPortrait();
            // A null or empty URL falls back to the drawable that ResourceUtil resolves by name,
            // cast to BitmapDrawable.
            if (protrait == null || "".equals(protrait)) {
                poratrit = ((BitmapDrawable) sdkApplication
                        .getContext()
                        .getResources()
                        .getDrawable(
                                ResourceUtil
                                        .getDrawableId("gn_account_logined_portrait_nor")))
                        .getBitmap();
            } else {
                LogUtil.e("protrait = " + protrait);
                URL fileUrl = new URL(protrait);
                InputStream inStream = fileUrl.openStream();
                try {
                    LogUtil.e("url.openStream()");
                    poratrit = BitmapFactory.decodeStream(inStream);
                } finally {
                    try {
                        inStream.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("return null");
            poratrit = null;
        }
        return poratrit;
    }
    
    /**
     * 获取已经登陆过的账号tn列表
     */
    public static ArrayList<String> getLoginedTns() {
        List<AccountInfoMainRowEntity> arrList = DaoFactory.getAccountInfoMainDao()
                .getAccountHostInfos();
        return getLoginedTns(arrList);
    }
    
    /**
     * Keeps the list order and skips entries whose tn is null or empty. A null list throws
     * NullPointerException.
     */
    public static ArrayList<String> getLoginedTns(List<AccountInfoMainRowEntity> accountList) {
        ArrayList<String> arrList = new ArrayList<String>();
        for (AccountInfoMainRowEntity entity : accountList) {
            if (!TextUtils.isEmpty(entity.getTn())) {
                arrList.add(entity.getTn());
            }
        }
        return arrList;
    }
    
    /**
     * Returns true when the DAO has a last player record for appid; otherwise it logs the appid
     * and returns false.
     */
    public static boolean isAccountLoginByAppid(String appid) {
        PlayerInfoRowEntity playerInfoRow = DaoFactory.getAccountInfoMainDao()
                .getLastPlayerInfo(appid);
        if (playerInfoRow == null) {
            LogUtil.i(appid + "_unlogin");
            return false;
        }
        return true;
    }
    
    /**
     * Same check as the one-argument version; tag only changes the log line.
     */
    public static boolean isAccountLoginByAppid(String tag , String appid) {
        PlayerInfoRowEntity playerInfoRow = DaoFactory.getAccountInfoMainDao()
                .getLastPlayerInfo(appid);
        if (playerInfoRow == null) {
            LogUtil.i(appid + "_" + tag + "_unlogin");
            return false;
        }
        return true;
    }
    
    /**
     * 是否至少有一个账号登陆过
     */
    public static boolean hasAppidLogined(){
        // Uses the no-argument lookup, so any stored player record, whatever its appid, makes this
        // true.
        PlayerInfoRowEntity lastPlayerInfo = DaoFactory.getAccountInfoMainDao()
                .getLastPlayerInfo();
        if (lastPlayerInfo == null) {
            LogUtil.i("unlogin");
            return false;
        }
        return true;
    }
}
