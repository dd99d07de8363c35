/*
 * Counts usage events in SharedPreferences and uploads all counts as one JSON POST. record stamps
 * a start time under "time" on first use, then increments a long counter under the given key.
 * uploadData calls getData to collect every key that starts with "stat_", together with the user
 * id, event, status, package name and upload time. It then posts the result and reports success
 * only for a 2xx response with an accepted content type. Nothing here resets the counters or the
 * start time, so each upload sends the running totals since the first record call.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStatisticsUtils {
    public final static String TAG = "DataStatisticsUtils";
    public static final String DATE_FORMAT_YMDH = "yyyyMMddHHmmss";
    public static final String APP_PACKAGE_NAME = "com.obtatec.account";
    public static final String STAT_REGISTER_FAIL_NO_SIMCARD = "stat_register_fail_no_simcard";
    public static final String STAT_REGISTER_FAIL_SIMCARD_UNKNOW = "stat_register_fail_simcard_unknow";
    public static final String STAT_REGISTER_FAIL_SIMCARD_CLOSED = "stat_register_fail_simcard_closed";
    public static final String STAT_REGISTER_FAIL_SIMCARD_AIRPLANE_MODE = "stat_register_fail_simcard_airplane_mode";
    public static final String STAT_REGISTER_FAIL_NO_RECEIVE_SMS = "stat_register_fail_no_receive_sms";

    // 没网导致的注册失败
    public static final String STAT_REGISTER_FAIL_NO_NETWORK = "stat_register_fail_no_network";
    public static final String STAT_REGISTER_FAIL_NETWORK_ERROR = "stat_register_fail_network_error";


    public static final String STAT_ENTER_REGISTER = "stat_enter_register";
    public static final String STAT_CLICK_CLOUD_SYNCHRONIZER = "stat_click_cloud_synchronizer";
    public static final String STAT_CLICK_CUSTOMER_SERVICE = "stat_click_customer_service";
    public static final String STAT_ENTER_GIONEE_SERVICE = "stat_enter_gionee_service";
    public static final String STAT_CLICK_ACCOUNT_MANAGER = "stat_click_account_manager";

    // 假注销
    public static final String STAT_FEINT_LOGOUT = "stat_feint_logout";
    // 手动注销
    public static final String STAT_MANUAL_LOGOUT = "stat_manual_logout";

    /**
     * checkTime runs before the increment, so the first event recorded fixes the start of the
     * counting window.
     */
    public static void record(SharedPreferences sp, String key) {
        checkTime(sp);
        // A key not yet present counts from 0, so the first call stores 1.
        long number = sp.getLong(key, 0) + 1;
        // commit writes synchronously, so a following uploadData sees the new count.
        sp.edit().putLong(key, number).commit();
        LogUtil.i(TAG, key + "=" + number);
    }

    /**
     * Returns false without any network call when getData has nothing to send. Network and JSON
     * exceptions propagate to the caller, while the finally block still closes the writer and
     * disconnects.
     */
    public static boolean uploadData(SharedPreferences sp, String event, String status, Context context)
    throws Exception {
        OutputStreamWriter os = null;
        HttpURLConnection urlc = null;
        try {
            String requestContent = getData(sp, event, status);
            if (TextUtils.isEmpty(requestContent)) {
                LogUtil.i(TAG, "uploadDataStat cancel, requestContent is empty");
                return false;
            }
            String spec = AccountConstants.URL.UPLOAD_STATISTICS_DATA;
            URL url = new URL(spec);
            LogUtil.i(TAG, "uploadData url=" + spec);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setDoOutput(true);
            urlc.setRequestProperty("content-type", "application/json");
            os = new OutputStreamWriter(urlc.getOutputStream(), "utf-8");
            os.write(requestContent);
            os.flush();
            // Reading the response code waits for the server's reply, and the content type is read
            // before the connection is dropped below.
            int responseCode = urlc.getResponseCode();
            String contentType = urlc.getContentType();
            LogUtil.i(TAG, "ResponseCode:" + responseCode);
            urlc.disconnect();
            // For example, 204 passes this check, while 304 or 500 returns false.
            if (responseCode < 200 || responseCode >= 300) {
                LogUtil.i(TAG, "uploadDataStat fail, responseCode not right");
                return false;
            }
            if (!checkContentType(contentType, context)) {
                LogUtil.i(TAG, "uploadDataStat fail, contentType not right");
                return false;
            }
            LogUtil.i(TAG, "uploadDataStat success");
            return true;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    /**
     * Returns null when no start time exists or no "stat_" entry is stored, and uploadData treats
     * null as a cancelled upload.
     */
    private static String getData(SharedPreferences sp, String event, String status) throws Exception {
        String time = sp.getString("time", ""); // 统计起始时间
        if (TextUtils.isEmpty(time)) {
            LogUtil.i(TAG, "uploadDataStat cancel, time is empty");
            return null;
        }
        JSONArray dataArray = new JSONArray();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (!entry.getKey().startsWith("stat_")) {
                continue;
            }
            String key = entry.getKey();
            // Every "stat_" key must hold a long; any other stored type throws ClassCastException
            // out through uploadData.
            long value = (Long) entry.getValue();
            JSONArray array = new JSONArray();
            // Each row is [key, 0, start time, count]; for example, a register screen entered
            // three times gives ["stat_enter_register", 0, time, 3].
            array.put(key).put(0).put(time).put(value);
            dataArray.put(array);
        }
        LogUtil.i(TAG, "dataArray.length = " + dataArray.length());
        if (dataArray.length() == 0) {
            LogUtil.i(TAG, "uploadDataStat cancel, dataArray.lenth()=0");
            return null;
        }

        long mls = System.currentTimeMillis();
        Date date = new Date(mls);
        // The upload time uses the same yyyyMMddHHmmss format as the stored start time.
        String upload_time = new SimpleDateFormat(DATE_FORMAT_YMDH).format(date);

        String user_id = sp.getString("user_id", "");

        JSONObject dataContent = new JSONObject();
        dataContent.put("v", dataArray);
        dataContent.put("u", user_id);
        dataContent.put("e", event);
        dataContent.put("s", status);
        dataContent.put("a", APP_PACKAGE_NAME);
        dataContent.put("t", upload_time);
        // Removes every backslash from the serialized JSON, both the escapes org.json adds before
        // slashes and any backslash inside the values themselves.
        String jsonData = dataContent.toString().replace("\\", "");
        LogUtil.i(TAG, "dataContent = " + jsonData);
        return jsonData;
    }

    /**
     * A missing content type is accepted only when isCMWAP is true. Otherwise the header must
     * start with one of the three allowed types, so a value like "application/json; charset=utf-8"
     * passes.
     */
    private static boolean checkContentType(String contentType, Context context) {
        boolean is_ok = true;
        if (contentType == null) {
            // contentType读不出来时，仅在CMWAP接入下允许
            if (isCMWAP(context)) {
                is_ok = true;
            } else {
                is_ok = false;
            }
        } else if (!contentType.startsWith("application/octet-stream") && !contentType.startsWith("application/json")
                && !contentType.startsWith("text/xml")) {
            is_ok = false;
        }
        return is_ok;
    }

    /**
     * Returns true only when the mobile network's extra info is exactly "cmwap", compared
     * case-sensitively.
     */
    private static boolean isCMWAP(Context context) {
        // 判断是否是wap接入
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null, so a missing mobile network is treated like empty extra
        // info.
        String str = networkInfo == null ? null : networkInfo.getExtraInfo();

        if (str == null || "".equals(str)) {
            return false;
        } else if ("cmwap".equals(str)) {
            LogUtil.e("Current APN is CMWAP");
            return true;
        }
        return false;
    }


    /**
     * 记录第一次统计时间
     */
    private static void checkTime(SharedPreferences sp) {
        String time = sp.getString("time", "");
        if (TextUtils.isEmpty(time)) {
            LogUtil.i(TAG, "checkTime, time is empty, recordTime now");
            recordTime(sp);
        }
    }

    /**
     * Stores the current local time as the counting window's start, which getData then places in
     * every row.
     */
    private static void recordTime(SharedPreferences sp) {
        long mls = System.currentTimeMillis();
        Date date = new Date(mls);
        String time = new SimpleDateFormat(DATE_FORMAT_YMDH).format(date);
        sp.edit().putString("time", time).commit();
        LogUtil.i(TAG, "recordTime, time=" + time);
    }

}
