package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.net.UrlProvider;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP for the game service, to the addresses UrlProvider gives. Requests return the response body, or "" on any failure.
 */
public final class HttpUtils {
    private static final int TIMEOUT = 15000;

    private HttpUtils() {
    }

    public static String get(String url) {
        return send(url, null);
    }

    public static String getWithParams(String url, Map<String, String> params) {
        return get(url + buildQueryString(params, url));
    }

    /** POSTs the params form-encoded. */
    public static String request(String url, Map<String, String> params) {
        return send(url, buildQueryString(params, url));
    }

    /** Encodes the params as "k=v&k2=v2"; the url is only read to skip keys it already carries. */
    public static String buildQueryString(Map<String, String> params, String url) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (url != null && url.contains("?" + entry.getKey() + "=") || url != null && url.contains("&" + entry.getKey() + "=")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(SdkUtils.urlEncode(entry.getKey())).append('=')
                    .append(SdkUtils.urlEncode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    private static String send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlProvider.getUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn("HttpUtils", url + " " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A body that is a JSON object. */
    public static boolean isValidResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            new JSONObject(response);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A JSON body whose "success" is true or whose "code" is 0 or 200. */
    public static boolean isResponseSuccess(String response) {
        if (!isValidResponse(response)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("success")) {
                return parseBoolean(json.optString("success"));
            }
            String code = json.optString("code", "");
            return "0".equals(code) || "200".equals(code);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean parseBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
