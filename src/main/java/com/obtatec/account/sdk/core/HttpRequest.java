/*
 * Sends HTTP POST requests and flattens each reply into a string map with the keys "responseCode",
 * "content" and "contentType", plus any response header names the caller asks for. The two
 * overloads that take a string body pass into the seven-argument method. That method opens either
 * a TLS connection on a port picked by GNAccountSDKApplication.isPRO_ENV() or a plain connection,
 * applies the shared static timeouts, writes the body and reads the reply. A 200 body is
 * decrypted, decoded as text or handed off as an image, depending on its Content-Type. A 401 body
 * and its WWW-Authenticate header are captured; any exception is logged and returns the map built
 * so far.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * post方式进行http请求
 *
 */
public class HttpRequest {

    private static final String TAG = "HttpRequest";
    /**
     * Both timeouts are in milliseconds: 1000 * 9 + 950 = 9950 ms. They are static and mutable, so
     * a setter call changes the timeout for every later request from any instance.
     */
    private static int READ_TIMEOUT = 1000 * 9 + 950;
    private static int CONNECT_TIMEOUT = 1000 * 9 + 950;

    public static int getCONNECT_TIMEOUT() {
        return CONNECT_TIMEOUT;
    }

    private static URLConnection getHttpsConnection(String getURL) throws NoSuchAlgorithmException, KeyManagementException, IOException, MalformedURLException {
        // 创建SSLContext对象，并使用系统默认的信任管理器初始化
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());
        // 从上述SSLContext对象中得到SSLSocketFactory对象
        SSLSocketFactory ssf = sc.getSocketFactory();

        URL url = new URL(getURL);

        int httpsPort = GNAccountSDKApplication.isPRO_ENV() ? 443 : 6443;

        URL finalURL = new URL(url.getProtocol(), url.getHost(), httpsPort, url.getFile());
        // openConnection does not connect yet, so the socket factory can still be set. The cast to
        // HttpsURLConnection relies on the caller passing only https URLs.
        URLConnection finalUC = finalURL.openConnection();

        ((HttpsURLConnection) finalUC).setSSLSocketFactory(ssf);

        return finalUC;
    }

    public static int getREAD_TIMEOUT() {
        return READ_TIMEOUT;
    }

    /**
     * True only for a non-empty type that contains "application/json" ignoring case, so
     * "Application/JSON; charset=utf-8" matches.
     */
    private boolean isJsckonData(String contentType) {
        return !TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("application/json");
    }

    /**
     * Reads to end of stream in 1024-byte chunks and then closes the input stream itself, so the
     * stream cannot be read again afterwards. Read errors propagate to the caller before any
     * close.
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    public static void setCONNECT_TIMEOUT(int timeout) {
        CONNECT_TIMEOUT = timeout;
    }

    public static void setREAD_TIMEOUT(int timeout) {
        READ_TIMEOUT = timeout;
    }

    /**
     * post方式进行http请求
     *
     */
    public Map<String, String> sendPostRequeset(final String baseUrl, final String urlEncode,
                                                final String content, final Map<String, String> headerParams,
                                                final String[] responseHeaders) {
        // No raw byte body is given, so the string content is what gets sent.
        return sendPostRequeset(baseUrl, urlEncode, content, headerParams, responseHeaders, null);
    }

    /**
     * The content is encoded as UTF-8 and passed as the JSON body, while this method's
     * requestBuffer is passed on as the raw body. The raw body takes precedence downstream, so a
     * non-null requestBuffer is sent instead of content. No crypto parameters are passed, so an
     * octet-stream reply gets no "content" key.
     */
    public Map<String, String> sendPostRequeset(String baseUrl, String urlEncode, String content, Map<String, String> headerParams, String[] responseHeaders, byte[] requestBuffer) {
        Map<String, String> responseInfo;
        try {
            LogUtil.i("content=" + content);
            byte[] byteArray = null;
            // Null or empty content leaves the buffer null, so nothing is written unless raw bytes
            // are given.
            if (!TextUtils.isEmpty(content)) {
                byteArray = content.getBytes("utf-8");
            }

            responseInfo = sendPostRequeset(baseUrl, urlEncode, byteArray, headerParams, responseHeaders, null, requestBuffer);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            responseInfo = new HashMap<String, String>();
        }

        return responseInfo;
    }

    /**
     * Body precedence: bytes are written as-is with no added header. Otherwise requestBuffer is
     * written with Content-Type forced to application/json, which overrides any Content-Type in
     * headerParams. If both are null, no body is written. cryptoUtilityParams is needed only to
     * decrypt octet-stream replies.
     */
    public Map<String, String> sendPostRequeset(final String baseUrl,final String urlEncode,
                                                final byte[] requestBuffer, final Map<String, String> headerParams,
                                                final String[] responseHeaders, CryptoUtilityParams cryptoUtilityParams, byte[] bytes) {
        LogUtil.e("baseUrl=" + baseUrl);
        LogUtil.i("headerParams=" + headerParams);

        Map<String, String> responseInfo = new HashMap<String, String>();
        HttpURLConnection urlConnection = null;
        try {
            // Only a lowercase "https" prefix takes the port-rewriting TLS path. Any other URL
            // opens through URL.openConnection and keeps its own port.
            if (baseUrl.startsWith("https")) {
                URLConnection httpsConnection = getHttpsConnection(baseUrl);
                urlConnection = (HttpURLConnection) httpsConnection;
            } else {
                URL serverUrl = new URL(baseUrl);
                URLConnection uc = serverUrl.openConnection();
                urlConnection = (HttpURLConnection) uc;
            }
            // All settings and headers must be applied before getOutputStream or getResponseCode
            // opens the connection.
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);

            String key;
            // Caller headers are applied first, so the JSON Content-Type set further down replaces
            // any Content-Type given here.
            if (headerParams != null && !headerParams.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = headerParams.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    key = entry.getKey();
                    String value = entry.getValue();
                    urlConnection.setRequestProperty(key, value);
                }
            }

            LogUtil.i(TAG, "send request");
            // When neither buffer is given, no output stream is opened and the POST goes out with
            // an empty body.
            if (bytes != null) {
                OutputStream out = urlConnection.getOutputStream();
                out.write(bytes);
                out.flush();
                out.close();
            } else if (requestBuffer != null) {
                urlConnection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = urlConnection.getOutputStream();
                out.write(requestBuffer);
                out.flush();
                out.close();
            }

            // getResponseCode sends the request and reads the status line. The code is stored as a
            // decimal string for every status; only 200 and 401 add a "content" key, so a "500"
            // entry comes back alone.
            int responseCode = urlConnection.getResponseCode();

            LogUtil.i(TAG, "receive response,reponseCode=" + responseCode);
            responseInfo.put("responseCode", responseCode + "");

            String contentTypeHeader = urlConnection.getHeaderField("Content-Type");
            LogUtil.i(TAG, "Content-Type: " + contentTypeHeader);

            if (urlConnection.getResponseCode() == 200) {
                if (responseHeaders != null) {
                    // A requested header that is absent from the reply is stored with a null
                    // value.
                    for (int i = 0; i < responseHeaders.length; i++) {
                        key = responseHeaders[i];
                        String value = urlConnection.getHeaderField(key);
                        responseInfo.put(key, value);
                        LogUtil.i(TAG, "responseHeaders key=" + key);
                        LogUtil.i(TAG, "responseHeaders value=" + value);
                    }
                }

                InputStream inp = urlConnection.getInputStream();
                byte[] bytesArrays = readInputStream(inp);
                // The Content-Type decides the handling. If it contains "application/octet-stream"
                // (case-sensitive), the body is AES-decrypted. A JSON type is decoded with the
                // urlEncode charset. Any other type, including a missing one, is passed to
                // ResponseUtil.getBitmapPath, and the returned path is wrapped as {"path": ...}.
                if (contentTypeHeader != null && !contentTypeHeader.isEmpty()
                        && contentTypeHeader.contains("application/octet-stream")) {
                    // Without crypto parameters the octet-stream body is dropped and no "content"
                    // key is set.
                    if (cryptoUtilityParams != null) {
                        String content = CryptoUtility.aesDecryptString(cryptoUtilityParams.getNonce(),
                                cryptoUtilityParams.getTs(), cryptoUtilityParams.getPassKey(),
                                cryptoUtilityParams.getIv(), bytesArrays);

                        responseInfo.put("content", content);
                        LogUtil.i(TAG, "content=" + content);
                    } else {
                        LogUtil.i(TAG, "cryptoUtilityParams is null");
                    }
                } else if (isJsckonData(contentTypeHeader)) {
                    // urlEncode must name a valid charset. An unknown name throws here and is
                    // caught below, which leaves only responseCode and the headers.
                    String content = new String(bytesArrays, urlEncode);
                    responseInfo.put("content", content);
                } else {
                    String bitmapPath = ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH, bytesArrays);
                    JSONObject jsObject = new JSONObject();
                    jsObject.put("path", bitmapPath);
                    responseInfo.put("content", jsObject.toString());
                }

                responseInfo.put("contentType", urlConnection.getContentType());
                inp.close();

            } else if (urlConnection.getResponseCode() == 401) {
                // getErrorStream can be null when the reply has no error body, and then "content"
                // becomes an empty string.
                InputStream inp = urlConnection.getErrorStream();
                byte[] bytesArrays = inp != null ? readInputStream(inp) : new byte[0];
                String content = new String(bytesArrays, urlEncode);
                responseInfo.put("content", content);
                // Stored even when absent (as null), so callers can read the authentication
                // challenge without listing this header.
                responseInfo.put("WWW-Authenticate", urlConnection.getHeaderField("WWW-Authenticate"));

                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.length; i++) {
                        String responseHeader = responseHeaders[i];
                        responseInfo.put(responseHeader, urlConnection.getHeaderField(responseHeader));
                    }
                }

                responseInfo.put("contentType", urlConnection.getContentType());

                if (inp != null) {
                    inp.close();
                }
            }

        } catch (Exception e) {
            // The exception is not rethrown; execution falls through and returns whatever keys
            // were filled before the failure.
            e.printStackTrace();
            LogUtil.e(TAG, e);
        } finally {
            // Runs on every path, including after exceptions, so the connection is always
            // released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        LogUtil.i("responseInfo=" + responseInfo);

        return responseInfo;
    }
}
