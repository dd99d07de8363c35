/*
 * Holds customer-service and feedback settings in static fields that are filled from a JSON
 * config. load restores them from the copy kept in preferences. requestConfig runs at most once a
 * day and fetches the config with the stored data version. When the response parses, it saves both
 * the text and its version, so the next load uses them. The getters filter out values that are not
 * usable.
 */
package com.obtatec.gameservice.loader;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerConfig {
    /**
     * These defaults stay in place until a config parses.
     */
    private static String servicePhone = "";
    private static String serviceQq = "";
    private static String serviceWorkTime = "";
    private static String serviceWechat = "";
    private static String strategySource = "2";
    private static String feedbackHint = "";
    private static boolean feedbackHasFaq = true;

    public static void load() {
        String content = PreferenceUtils.getStringOrEmpty("server_config_data");
        parseConfig(content);
    }

    // Returns the data version, or "-1" when the content cannot be parsed.
    private static String parseConfig(String content) {
        // data and dataVersion are read before any field is set, so when either one is missing the
        // fields keep their earlier values and "-1" is returned.
        String version = "-1";
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject jsonData = jsonObject.getJSONObject("data");
                version = jsonObject.getString("dataVersion");
                servicePhone = jsonData.optString("cuphone");
                serviceQq = jsonData.optString("cuQQ");
                serviceWorkTime = jsonData.optString("cuWorkTime");
                strategySource = jsonData.optString("strategySource", "2");
                feedbackHint = jsonData.optString("feedbackContentHint");
                serviceWechat = jsonData.optString("cuWechat");
                // The flag defaults to true when the key is absent.
                feedbackHasFaq = HttpUtils.parseBoolean(jsonData.optString("feedbackHasFAQ", "true"));
            } catch (Exception e) {
                version = "-1";
            }
        }
        return version;
    }

    public static void requestConfig() {
        new TimedTask("server_config") {
            @Override
            protected String fetch() {
                String version = PreferenceUtils.getStringOrEmpty("server_config_version");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("dataVersion", version);
                return HttpUtils.getWithParams("http://game-api.example/Api/Local_Index/ServerConfig?", params);
            }

            @Override
            protected void parse(String html) {
                String version = parseConfig(html);
                // A response that fails to parse is not stored, so the saved config and version
                // stay as they were.
                if (!version.equals("-1")) {
                    PreferenceUtils.putString("server_config_data", html);
                    PreferenceUtils.putString("server_config_version", version);
                    onConfigUpdated();
                }
            }
        }.scheduleDaily();
    }

    private static void onConfigUpdated() {
    }

    /**
     * The phone number is returned only when it is made of digits, otherwise an empty string; the
     * QQ getter works the same way.
     */
    public static String getServicePhone() {
        return SdkUtils.isAllDigits(servicePhone) ? servicePhone : "";
    }

    public static String getServiceQq() {
        return SdkUtils.isAllDigits(serviceQq) ? serviceQq : "";
    }

    public static String getServiceWechat() {
        // Treats the literal text "null" the same as an empty value.
        return TextUtils.isEmpty(serviceWechat) || "null".equals(serviceWechat) ? "" : serviceWechat;
    }

    public static String getServiceWorkTime() {
        return serviceWorkTime;
    }

    public static String getFeedbackHint() {
        return feedbackHint;
    }
}
