/*
 * Produces the JSON strings returned when a caller asks for a player token or a main-account
 * token. getPlayerTokenInfo resolves the stored account for an appid, or for the newest player
 * record when the appid is empty. It creates the player record through an auto-login request if it
 * is missing, asks for a token with the decoded passkey and reshapes the reply.
 * getMainAccountTokenInfo relies instead on the in-memory login status, waits while a login is in
 * progress, and asks for a token using the calling package's signature. Failures come back as JSON
 * with a status field, except where the code returns null.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenUtil {
    
    /**
     * Creation counts as successful only when the newest stored player record exists and its
     * getA() equals playerId. A null playerId throws NullPointerException.
     */
    private static boolean isCreatPlayerInfoSuccess(PlayerInfoRowEntity playerInfo, String playerId) {
        return playerInfo != null && playerId.equals(playerInfo.getA());
    }

    /**
     * No stored account row, or a row whose getU() is empty, is treated as logged out.
     */
    private static boolean isUnlogin(AccountInfoMainRowEntity accountHostInfo) {
        return accountHostInfo == null || TextUtils.isEmpty(accountHostInfo.getU());
    }

    /**
     * Any reply containing a status key counts as a failure, and getPlayerTokenInfo passes it back
     * unchanged.
     */
    private static boolean getTokenFail(JSONObject token) {
        return token.has("status");
    }

    private static PlayerInfoRowEntity getCreatedPlayerInfo() {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
    }

    /**
     * Combines the stored account and player rows with the server reply. The reply's "as" object
     * becomes "token", and getJSONObject throws JSONException if it is missing or not an object.
     * ul, pid and player_na are added only when non-empty. For example, the reply
     * {"as":{...},"ul":"1"} with pid "p9" and an empty nickname gives user_id, tel_no, token, ul
     * and pid.
     */
    private static String buildReturnValue(AccountInfoMainRowEntity accountHostInfo,
            PlayerInfoRowEntity playerInfo, JSONObject jsonObject) throws JSONException {

        String phoneOrTokenNumber = accountHostInfo.getTn();
        String userId = accountHostInfo.getU();
        String pid = playerInfo.getPid();
        String nickName = playerInfo.getNa();
        JSONObject token = jsonObject.getJSONObject("as");
        String ulFlag = "";
        if (jsonObject.has("ul")) {
            ulFlag = jsonObject.getString("ul");
        }
        JSONObject jsonTokens = new JSONObject();
        jsonTokens.put("user_id", userId);
        jsonTokens.put("tel_no", phoneOrTokenNumber);
        jsonTokens.put("token", token);
        if (!TextUtils.isEmpty(ulFlag)) {
            jsonTokens.put("ul", ulFlag);
        }

        if (!TextUtils.isEmpty(pid)) {
            jsonTokens.put("pid", pid);
        }
        if (!TextUtils.isEmpty(nickName)) {
            jsonTokens.put("player_na", nickName);
        }
        return jsonTokens.toString();
    }

    /**
     * The caller reads the newest player record right after excute() returns, so it depends on
     * this request having stored the record by then. The passkey is decoded here with PassKeyUtil,
     * while getPlayerTokenInfo uses GnSDKCommonUtils.
     */
    private static void creatPlayerInfo(String playerId, String extra,
            AccountInfoMainRowEntity accountHostInfo) {
        GSPAutoLoginHttpParVo httpVo = new GSPAutoLoginHttpParVo(playerId,
                accountHostInfo.getU(), PassKeyUtil
                        .decodePasskey(accountHostInfo.getPk()), extra);
        HttpTaskCommand httpTaskCommand = new HttpTaskCommand(
                new HttpTaskCommandAssistInfo(), httpVo);
        new GSPAutoLoginGnHttpTaskHandler(httpTaskCommand).excute();
    }

    private static AccountInfoMainRowEntity getAccountInfo(String appid) {
        AccountInfoMainRowEntity accountInfo;
        // An empty appid falls back to the newest player record of any app. The account row is
        // then looked up by that record's getU(), and no player record means null.
        PlayerInfoRowEntity lastPlayerInfo = TextUtils.isEmpty(appid) ? getCreatedPlayerInfo()
                : DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appid);
        if (lastPlayerInfo == null) {
            return null;
        }
        accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(
                lastPlayerInfo.getU());
        return accountInfo;
    }
    
    public static String getPlayerTokenInfo(String appid, String playerId, String extra) {
        String playerTokenInfo;
        AccountInfoMainRowEntity accountHostInfo = getAccountInfo(appid);
        if (isUnlogin(accountHostInfo)) {
            // Unlogged state is returned as fixed JSON rather than null.
            playerTokenInfo = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        } else {
            PlayerInfoRowEntity playerInfo = getPlayerInfo(accountHostInfo.getU(), playerId);
            if (playerInfo == null) {
                // A missing player record is created, then checked by re-reading the newest
                // record. A mismatch returns error 91001 with status unlogin.
                creatPlayerInfo(playerId, extra, accountHostInfo);
                playerInfo = getCreatedPlayerInfo();
                if (!isCreatPlayerInfoSuccess(playerInfo, playerId)) {
                    String unloginReason = ResponseCode.getErrorResult("unlogin",
                            "unlogin",
                            91001, "get playerInfo fail");
                    return unloginReason;
                }
            }
            String token = getToken(playerId, accountHostInfo.getU(),
                    GnSDKCommonUtils.decodePasskey(accountHostInfo.getPk()));
            // A null token reply is returned as null, not as error JSON.
            if (token == null) {
                return null;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(token);
                    if (getTokenFail(jsonObject)) {
                        playerTokenInfo = token;
                    } else {
                        playerTokenInfo = buildReturnValue(accountHostInfo, playerInfo, jsonObject);
                    }
                } catch (Exception e) {
                    LogUtil.e("getInfo() exception=" + e);
                    String errorResult = ResponseCode.getErrorResult("login",
                            "get token error", 91020, e.toString());
                    return errorResult;
                }
            }
        }
        return playerTokenInfo;
    }

    public static String getToken(String playerId, String userId, String passkeyEncode) {
        LogUtil.i("ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenHttpParVo getTokenHttParVo = new GetTokenHttpParVo(playerId, userId, passkeyEncode);
        return GnSDKCommonUtils.GetToken(getTokenHttParVo);
    }
    
    /**
     * Same request as getToken but with no passkey; the signature string is passed through setHapk
     * instead.
     */
    public static String getTokenWithSignatures(String playerId, String userId, String signatures) {
        LogUtil.i("ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenHttpParVo getTokenHttParVo = new GetTokenHttpParVo(playerId, userId);
        getTokenHttParVo.setHapk(signatures);
        return GnSDKCommonUtils.GetToken(getTokenHttParVo);
    }

    private static PlayerInfoRowEntity getPlayerInfo(String userId, String playerId) {
        return DaoFactory.getAccountInfoMainDao().getPlayerInfo(userId, playerId);
    }
    
    public static String getMainAccountTokenInfo(Context context, String appid) {
        String returnJson = null;
        long threadId = Thread.currentThread().getId();
        GNAccountSDKApplication sdkApplication = GNAccountSDKApplication.getInstance();
        LogUtil.i("getInfo thread = " + threadId);
        AccountStatus accountStatus = sdkApplication.getStatus();
        LogUtil.i("status = " + accountStatus);
        // LOGINING has no break, so once the wait ends in any status other than UNLOGIN, control
        // falls through into the LOGIN branch.
        switch (accountStatus) {
            case LOGINING:
                // Polls every 300 ms with no timeout, blocking the caller until another thread
                // changes the status. Interruptions are logged and polling carries on.
                while (AccountStatus.LOGINING == sdkApplication.getStatus()) {
                    try {
                        Thread.sleep(300);
                        LogUtil.i("WAIT FOR LOGINING");
                    } catch (InterruptedException e) {
                        LogUtil.e("getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                }
                if (AccountStatus.UNLOGIN == sdkApplication.getStatus()) {
                    returnJson = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;
                }
            case LOGIN:
                String tel_no = sdkApplication.getUsername();
                String user_id = sdkApplication.getUser_id();
                SignUtil signUtil = new SignUtil(context);
                // The hapk value is the package name, a colon, then SignUtil's signature for that
                // package.
                String hapkInfo = context.getPackageName() + ":"
                        + signUtil.getSign(context.getPackageName());
                // appid goes in the playerId position and userId is null.
                returnJson = getTokenWithSignatures(appid, null, hapkInfo);
                if (returnJson != null) {
                    try {
                        String nickName = null;
                        String playerId = null;
                        // The player id and nickname come from the last stored record for this
                        // appid, not from the token reply.
                        PlayerInfoRowEntity lastPlayerInfo = DaoFactory.getAccountInfoMainDao()
                                .getLastPlayerInfo(appid);
                        if (lastPlayerInfo != null) {
                            playerId = lastPlayerInfo.getPid();
                            nickName = lastPlayerInfo.getNa();
                        }
                        JSONObject jsonObject = new JSONObject(returnJson);
                        // 返回结果中带status时表示获取失败,原样返回
                        if (!jsonObject.has("status")) {
                            // token and ul are spliced in unquoted as raw JSON text, while the
                            // other values are wrapped in quotes, so a null nickname appears as
                            // "null". pid and player_na are included only when the reply has ul
                            // and a player record exists.
                            String token = jsonObject.getString("as");
                            if (jsonObject.has("ul") && playerId != null) {
                                returnJson = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel_no
                                        + "\",\"pid\":\"" + playerId + "\",\"player_na\":\""
                                        + nickName + "\",\"token\":" + token + ",\"ul\":"
                                        + jsonObject.getString("ul") + "}";
                            } else if (jsonObject.has("ul")) {
                                returnJson = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel_no
                                        + "\",\"token\":" + token + ",\"ul\":"
                                        + jsonObject.getString("ul") + "}";
                            } else {
                                returnJson = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel_no
                                        + "\",\"token\":" + token + "}";
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("getInfo() exception=" + e);
                        e.printStackTrace();
                        // A parse failure here returns null, whereas getPlayerTokenInfo returns
                        // error JSON in the same situation.
                        returnJson = null;
                    }
                } else {
                    // A null token reply keeps status login, with reason get token error.
                    returnJson = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                }
                LogUtil.i(returnJson);
                break;
            case UNLOGIN:
            // UNLOGIN and any status without its own case return the unlogin JSON.
            default:
                returnJson = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                break;
        }
        return returnJson;
    }
}
