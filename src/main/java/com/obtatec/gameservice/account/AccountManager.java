/*
 * Keeps the signed-in account in two places: a static AccountInfo2 in memory for identifiers, and
 * AccountPreferences for login status, profile fields, avatar URL and tokens. Login data goes from
 * saveLoginInfo through parseAccount into preferences; saveLoginStatus then stores the flag and
 * dispatches an EventCenter event. saveBiInfo fills the in-memory identifiers. Each method that
 * touches accountInfo creates it lazily, so callers need not call init first. autoLogin checks the
 * network, then verifies the account in the background by fetching server time before refreshing.
 * Avatar images are copied into the user's file off the main thread.
 */
package com.obtatec.gameservice.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.account.AccountApi;
import com.obtatec.gameservice.loader.AvatarLoader;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.AccountPreferences;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {

    /**
     * Null until init or the first accessor runs. init replaces it with a fresh empty instance,
     * discarding any stored identifiers.
     */
    private static AccountInfo2 accountInfo;

    public static void init() {
        accountInfo = new AccountInfo2();
    }

    public static void setNickSex(int sex) {
        AccountPreferences.putInt2("nick_sex_key", sex);
    }

    public static void fetchAccountInfo(GetInfoListener callback) {
        AccountApi.fetchAccountInfo(callback);
    }

    public static void saveBiInfo(BiInfo biInfo) {
        // Values read here may be null; the AccountInfo2 setters store null as an empty string.
        String pk = biInfo.getPk();
        String uid = biInfo.getUid();
        String tn = biInfo.getTn();
        String playerId = biInfo.getPlayerId();
        if (accountInfo == null) {
            init();
        }
        accountInfo.setUid(uid);
        accountInfo.setTn(tn);
        accountInfo.setPk(pk);
        accountInfo.setPlayerId(playerId);
    }

    public static void saveLoginInfo(String rawJson, boolean sendMessage) {
        // Profile fields are stored before the login flag and event, so login listeners see them.
        // parseAccount catches its own errors, so the status is still set to true when the JSON is
        // malformed.
        parseAccount(rawJson);
        saveLoginStatus(true, sendMessage);
    }

    public static void saveLoginStatus(boolean login, boolean broadcast) {
        AccountPreferences.putBoolean2("user_login_status_key", login);
        notifyLoginStatus(login, broadcast);
    }

    public static boolean isTnChanged(String tn) {
        // A missing in-memory account counts as changed: it is created empty and true is returned
        // without comparing, even for an empty tn.
        if (accountInfo == null) {
            init();
            return true;
        }
        return !TextUtils.equals(tn, accountInfo.getTn());
    }

    public static void clear() {
        if (accountInfo == null) {
            init();
        }
        accountInfo.clear();
    }

    public static boolean isUidChanged(String uid) {
        // Same rule as isTnChanged: with no in-memory account, the first call returns true.
        if (accountInfo == null) {
            init();
            return true;
        }
        return !TextUtils.equals(uid, accountInfo.getUid());
    }

    private static void notifyLoginStatus(boolean login, boolean messageBroadcast) {
        if (login) {
            // Login records a statistics event and dispatches event 1; logout dispatches event 2
            // and records no statistics.
            StatisHelper.getInstance().sendEvent("登录", "登录游戏大厅成功");
            EventCenter.dispatch(1);
        } else {
            EventCenter.dispatch(2);
        }
    }

    public static boolean isLoggedIn() {
        // Reads the flag stored by saveLoginStatus, defaulting to false; the in-memory identifiers
        // are not consulted.
        return AccountPreferences.getBoolean("user_login_status_key", false);
    }

    public static void setUid(String uid) {
        if (accountInfo == null) {
            init();
        }
        accountInfo.setUid(uid);
    }

    public static String getPk() {
        if (accountInfo == null) {
            init();
        }
        return accountInfo.pk;
    }

    public static void setPk(String pk) {
        if (accountInfo == null) {
            init();
        }
        accountInfo.setPk(pk);
    }

    public static boolean isPkChanged(String pk) {
        // With no in-memory account, it is created empty and true is returned without comparing.
        if (accountInfo == null) {
            init();
            return true;
        }
        return !TextUtils.equals(pk, accountInfo.pk);
    }

    public static String getPlayerId() {
        if (accountInfo == null) {
            init();
        }
        return accountInfo.playerId;
    }

    public static void autoLogin() {
        // With no network only event 11 is dispatched. Otherwise verification runs on a background
        // thread, and fetchAccountInfo is called with a null callback.
        if (!SdkUtils.isNetworkAvailable()) {
            EventCenter.dispatch(11);
        } else {
            StatisHelper.getInstance().sendEvent("账户", "自动登录");
            verifyInBackground();
            fetchAccountInfo(null);
        }
    }

    public static void setTn(String tn) {
        if (accountInfo == null) {
            init();
        }
        accountInfo.setTn(tn);
    }

    public static String getTn() {
        if (accountInfo == null) {
            init();
        }
        return accountInfo.getTn();
    }

    public static void setNickName(String nickName) {
        AccountPreferences.putString2("nick_name_key", nickName);
    }

    public static String getNickName() {
        String nickName = AccountPreferences.getString("nick_name_key");
        // Falls back to the tn identifier when the stored nickname is null or empty.
        return TextUtils.isEmpty(nickName) ? getTn() : nickName;
    }

    public static void setNickFavor(String nickFavor) {
        // An empty or null value removes the key instead of storing an empty string.
        if (TextUtils.isEmpty(nickFavor)) {
            AccountPreferences.remove2("nick_favor_key");
        } else {
            AccountPreferences.putString2("nick_favor_key", nickFavor);
        }
    }

    public static Bitmap getAvatarBitmap() {
        // On a cache miss, caching from the stored icon URL starts in the background and the
        // bundled default avatar is returned at once. On a hit, a copy is returned instead of the
        // cached bitmap itself.
        Bitmap bitmap = AvatarLoader.getCachedBitmap(getTn());
        final Resources res = SdkUtils.getResources2();
        if (bitmap == null) {
            String url = getIconUrl();
            cacheAvatar(url);
            bitmap = BitmapFactory.decodeResource(res, ResourceIds.DrawableIds.default_avatar);
        } else {
            bitmap = AvatarLoader.copyBitmap(bitmap);
        }
        return bitmap;
    }

    public static void setIconUrl(String iconUrl) {
        AccountPreferences.putString2("icon_url_key", iconUrl);
    }

    public static String getUid() {
        if (accountInfo == null) {
            init();
        }
        return accountInfo.getUid();
    }

    public static void setAccountUuid(String uuid) {
        AccountPreferences.putString2("account_uuid_key", uuid);
    }

    // 与论坛相关的 token
    public static String getForumToken() {
        return AccountPreferences.getString("forum_token");
    }

    public static void setLastCheckTime(String lastCheckTime) {
        AccountPreferences.putString2("last_check_time_key", lastCheckTime);
    }

    public static void setVipLevel(String vipLevel) {
        AccountPreferences.putString2("account_vip_level_key", vipLevel);
    }

    public static String appendUnameParams(String url) {
        StringBuffer sb = new StringBuffer(url);
        // Uses "&" when the URL already has a query and "?" otherwise. For example "a?x=1" with tn
        // "t" and uid "u" becomes "a?x=1&uname=t&puuid=u".
        if (url.contains("?")) {
            sb.append("&uname=");
        } else {
            sb.append("?uname=");
        }
        sb.append(getTn()).append("&puuid=").append(getUid());
        return sb.toString();
    }

    private static void verifyInBackground() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                checkAccountValidity();
            }
        });
    }

    private static void checkAccountValidity() {
        // An empty time covers both a failed request and an unparsable response; either way event
        // 11 is dispatched instead of refreshing.
        String serverTime = fetchServiceTime();
        if (serverTime.isEmpty()) {
            EventCenter.dispatch(11);
        } else {
            AccountApi.refreshAccount();
        }
    }

    /**
     * Returns true when the response text contains the configured keyword, or when its code field
     * equals "0"; in that second case the account state is reset first. getString turns a numeric
     * 0 into "0" as well. Empty input, invalid JSON or any other code give false.
     */
    public static boolean checkLoginJson(String json) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject resultJson = new JSONObject(json);
                // Searches the re-serialized JSON, not the raw input, so spacing in the original
                // text does not affect the keyword match.
                final String jsonStr = resultJson.toString();
                //"code":0过期
                if (jsonStr.contains(SdkUtils.getStringRes(ResourceIds.StringIds.login_check_keyword))) {
                    result = true;
                } else if (resultJson.has("code")) {
                    if ("0".equals(resultJson.getString("code"))) {
                        Logger.warn("AccountManager", "Data expired" + json);

                        SdkUtils.resetAccountState();
                        result = true;
                    }
                }
            }
        } catch (JSONException e) {
            // do nothing
        }
        return result;
    }

    private static String fetchServiceTime() {
        String url = "https://game-service.example/api/account/gettime";
        String serviceTime = "";
        // Any response that is not a success returns an empty string at once.
        String api = HttpUtils.get(url);
        if (!HttpUtils.isResponseSuccess(api)) {
            serviceTime = "";
            Logger.warn("AccountManager", "getServiceTime" + api);
            return serviceTime;
        }

        try {
            JSONObject resultJson = new JSONObject(api);
            // The response nests a JSON string under "api", which is parsed again to read its Date
            // value.
            String apiJsonStr = resultJson.getString("api");
            JSONObject apiJson = new JSONObject(apiJsonStr);
            String timeStr = apiJson.getString("Date");
            // Locale.US keeps day and month names matching whatever the device locale is.
            // Milliseconds are divided by 1000 and truncated, so 1700000000999 ms becomes
            // "1700000000".
            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                    Locale.US);
            Date d = format.parse(timeStr);
            long t = d.getTime();
            serviceTime = String.valueOf(t / 1000);
        } catch (JSONException e) {
            // Parse failures are logged and leave the result empty, which the caller treats like a
            // failed request.
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        } catch (ParseException e) {
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        }
        return serviceTime;
    }

    /**
     * Same separator rule as appendUnameParams; appends the forum token read from preferences.
     */
    public static String appendTokenParam(String url) {
        StringBuffer sb = new StringBuffer(url);
        if (url.contains("?")) {
            sb.append("&token=");
        } else {
            sb.append("?token=");
        }
        sb.append(getForumToken());
        return sb.toString();
    }

    public static void refreshAccountInfo() {
        AccountApi.notifyAccountChanged();
    }

    private static void parseAccount(String rawJson) {
        try {
            JSONObject json = new JSONObject(rawJson);
            // Input without an "account" object is ignored. A missing uuid, uname, lltime or
            // nickname field throws and is logged below, and the fields after it are not written,
            // while those written before it stay saved.
            if (json.has("account")) {
                JSONObject account = json.getJSONObject("account");
                setAccountUuid(account.getString("uuid"));
                setAccountName(account.getString("uname"));
                setLastCheckTime(account.getString("lltime"));
                setNickName(account.getString("nickname"));
                String sex = account.optString("sex");
                if (!TextUtils.isEmpty(sex)) {
                    // A non-numeric sex value throws NumberFormatException, which the outer catch
                    // logs.
                    setNickSex(Integer.parseInt(sex));
                }
                setNickFavor(account.optString("favorType"));
                setVipLevel(account.optString("vipLevel"));
                String iconUrl = account.optString("avatar");
                setIconUrl(iconUrl);
                // The avatar is cached right after its URL is stored, and account listeners are
                // notified last.
                cacheAvatar(iconUrl);
                refreshAccountInfo();
            }
        } catch (Exception e) {
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        }
    }

    private static String getIconUrl() {
        return AccountPreferences.getString("icon_url_key");
    }

    private static void setAccountName(String accountName) {
        AccountPreferences.putString2("account_name_key", accountName);
    }

    private static void cacheAvatar(final String url) {
        ThreadUtils.runAsync(new Runnable() {

            @Override
            public void run() {
                // Looks up the downloaded file and bitmap by URL. The bitmap only shows the image
                // is present and is recycled at once; event 7 is dispatched only when both files
                // resolve and the copy succeeds.
                final File tempAvatar = AvatarLoader.getCacheFile(url);
                final Bitmap temp = AvatarLoader.getCachedBitmap(url);
                if (temp != null) {
                    SdkUtils.recycleBitmap(temp);
                    // The destination is keyed by the tn current when the task runs, which decides
                    // where the avatar is written.
                    final File userAvatar = AvatarLoader.getUserAvatarFile(getTn());
                    if (tempAvatar != null && userAvatar != null) {
                        if (FileUtils.copyFile(tempAvatar, userAvatar)) {
                            EventCenter.dispatch(7);
                        }
                    }
                }
            }
        });
    }
}
