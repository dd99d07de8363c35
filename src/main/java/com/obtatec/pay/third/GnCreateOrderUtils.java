package com.obtatec.pay.third;

import android.content.Context;
import android.util.Base64;

import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Client of the order server (GnLocalConfig's address): creates an order signed with the app's
 * RSA private key and returns the server's JSON answer, whose "status" is "200010000" when the
 * order was accepted.
 */
public class GnCreateOrderUtils {
    public static final String CREATE_ORDER_PATH = "/order/create";
    public static final String CREATE_ORDER_BY_TRADE_DATA_PATH = "/order/createByTradeData";

    public static String getSubmitTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getOrderByNoAccount(Context context, String privateKey, String apiKey, String outOrderNo,
            String subject, String playerId, String totalFee, String dealPrice, String deliverType, String submitTime,
            String notifyUrl, String expireTime, String payMethod, String channel, String cpUserId, String customChannel,
            String extInfo) throws Exception {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("api_key", apiKey);
        params.put("out_order_no", outOrderNo);
        params.put("subject", subject);
        params.put("player_id", playerId);
        params.put("total_fee", totalFee);
        params.put("deal_price", dealPrice);
        params.put("deliver_type", deliverType);
        params.put("submit_time", submitTime);
        params.put("notify_url", notifyUrl);
        params.put("expire_time", expireTime);
        params.put("pay_method", payMethod);
        params.put("channel", channel);
        params.put("cp_user_id", cpUserId);
        params.put("custom_channel", customChannel);
        params.put("ext_info", extInfo);
        return post(CREATE_ORDER_PATH, params, privateKey);
    }

    public static String getOrderForStandaloneByTradeData(Context context, String privateKey, String apiKey,
            String outOrderNo, String subject, String totalFee, String dealPrice, String submitTime, String channel)
            throws Exception {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("api_key", apiKey);
        params.put("out_order_no", outOrderNo);
        params.put("subject", subject);
        params.put("total_fee", totalFee);
        params.put("deal_price", dealPrice);
        params.put("submit_time", submitTime);
        params.put("channel", channel);
        return post(CREATE_ORDER_BY_TRADE_DATA_PATH, params, privateKey);
    }

    private static String post(String path, TreeMap<String, String> params, String privateKey) throws Exception {
        Iterator<String> it = params.values().iterator();
        while (it.hasNext()) {
            if (GnCommonUtil.isNull(it.next())) {
                it.remove();
            }
        }
        JSONObject body = new JSONObject(params);
        body.put("sign", sign(signContent(params), privateKey));
        HttpURLConnection connection = (HttpURLConnection) new URL(GnLocalConfig.getServer() + path).openConnection();
        InputStream is = null;
        OutputStream os = null;
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            os = connection.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            is = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GnCommonUtil.copyStream(is, out);
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            GnCommonUtil.closeIOStream(os);
            connection.disconnect();
        }
    }

    /** key=value pairs in key order, joined by '&'. */
    static String signContent(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.toString();
    }

    /** SHA1withRSA with a base64 PKCS#8 private key; a key that does not parse fails the order. */
    static String sign(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
