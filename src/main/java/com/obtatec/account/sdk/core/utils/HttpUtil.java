/*
 * Helpers for checking HTTP responses and network state. ContentTypeIsWrong flags content types
 * that point to a gateway page rather than the expected data. When no type is given, it falls back
 * to isCMWAP, which asks the Android ConnectivityManager whether the mobile network uses the
 * "cmwap" APN. The remaining methods test a JSON body for a key, read its "r" field as an integer
 * error code and check header maps for emptiness. isCMWAP needs the SDK application singleton to
 * hold a context.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * A missing content type counts as wrong only on a CMWAP connection. Otherwise octet-stream,
     * XML and WML types are matched by prefix, so "text/xml; charset=utf-8" also counts as wrong.
     */
    public static boolean ContentTypeIsWrong(String contentType) {
        if (contentType == null) {
            if (isCMWAP()) {
                return true;
            } else {
                return false;
            }
        }
        if (contentType.startsWith("application/octet-stream")
                || contentType.startsWith("text/xml")
                || contentType.startsWith("text/vnd.wap.wml")) {
            return true;
        }
        return false;
    }

    public static boolean HasR(String LOG, String key) {
        boolean result = true;
        try {
            if (TextUtils.isEmpty(LOG)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(LOG);
            return jsonObject.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "r" value is read as a string and parsed, so "1001" gives 1001. A missing key, a
     * non-numeric value or a null object leaves the default 9999.
     */
    public static int getErrorCode(JSONObject jsonObject) {
        int code = 9999;
        try {
            code = Integer.parseInt(jsonObject.getString("r"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;

    }

    public static boolean isCMWAP() {
        ConnectivityManager conman = (ConnectivityManager) GNAccountSDKApplication
                .getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type 0 is ConnectivityManager.TYPE_MOBILE, so only the mobile network's extra info, its
        // APN name, is examined.
        android.net.NetworkInfo mNetworkInfo = conman.getNetworkInfo(0);
        if (mNetworkInfo == null) {
            return false;
        }
        String netMode = mNetworkInfo.getExtraInfo();
        if (netMode != null && !"".equals(netMode)) {
            // The comparison is exact and case-sensitive.
            if ("cmwap".equals(netMode)) {
                LogUtil.e("Current APN is CMWAP");

                return true;

            } else {

                return false;
            }

        }

        return false;
    }

    /**
     * Null and empty header maps are both treated as an empty response.
     */
    public static boolean responseIsEmpty(Map<String, String> headers) {
        return headers == null || headers.isEmpty();
    }

    public static boolean responseIsNotEmpty(Map<String, String> headers) {
        return !responseIsEmpty(headers);
    }
}
