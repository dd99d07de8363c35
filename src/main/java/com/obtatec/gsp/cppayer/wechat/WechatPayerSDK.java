/*
 * Launches a WeChat payment from a JSON order string. pay parses the order into one reusable
 * PayReq and stores its app id in a static shared by all instances. It then re-creates and
 * registers an IWXAPI for that id. If the installed WeChat reports a high enough API level, it
 * sends the request through sendPayReq; otherwise it opens a download page and shows a toast.
 * sendPayReq relies on pay having created and registered the api field, so pay must run first.
 */
package com.obtatec.gsp.cppayer.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obtatec.gsp.util.GnLogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付SDK接入类
 */
public class WechatPayerSDK {

    private static final String TAG = "WechatPayerSDK";
    public static final String WECHAT_DOWNLOAD_URL = "http://weixin.qq.com";
    /**
     * Static, so the app id from the most recent pay call is seen by getAppId across all
     * instances; it stays empty until pay or setAppId runs.
     */
    private static String sAppId = "";
    private Context mContext;
    private IWXAPI api;
    /**
     * One PayReq is reused across pay calls, and each successful parse overwrites all seven
     * fields.
     */
    private PayReq mPayReq = new PayReq();

    public WechatPayerSDK(Context context) {
        this.mContext = context;
    }

    public static String getAppId() {
        return sAppId;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because the context may not be an Activity; the toast is
     * shown whether or not the launch succeeded.
     */
    private void installTenPayService(Context context) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(WECHAT_DOWNLOAD_URL);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    /**
     * 检测微信是否安装
     */
    public boolean checkInstalled(Context context) {
        // A separate, unregistered IWXAPI is used only to read the supported API level, so
        // checking leaves the api field untouched.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 支持支付功能的最低微信 SDK 版本
        return api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 发起微信支付
     */
    public boolean pay(String orderInfo) {
        // Stays false on a parse failure and when WeChat is missing or too old, so the caller can
        // tell whether the payment screen was launched.
        boolean isPayLaunched = false;
        GnLogUtil.d(TAG, "-------调起微信支付0");
        JSONObject orderInfoJSONObject = null;
        try {
            // 获取参数
            orderInfoJSONObject = new JSONObject(orderInfo);
            // Any missing key throws JSONException and pay returns false; fields assigned before
            // the failing key stay in mPayReq.
            mPayReq.appId = orderInfoJSONObject.getString("app_id");
            mPayReq.partnerId = orderInfoJSONObject.getString("partner_id");
            mPayReq.prepayId = orderInfoJSONObject.getString("prepay_id");
            mPayReq.nonceStr = orderInfoJSONObject.getString("nonce_str");
            mPayReq.timeStamp = orderInfoJSONObject.getString("timestamp");
            mPayReq.packageValue = orderInfoJSONObject.getString("package_value");
            mPayReq.sign = orderInfoJSONObject.getString("sign");

        } catch (JSONException e) {
            e.printStackTrace();
            GnLogUtil.w(TAG, "--调起微信支付异常" + e);
            return isPayLaunched;
        }
        GnLogUtil.d(TAG, "--调起微信支付1");
        GnLogUtil.d(TAG, "--调起微信支付2,orderInfoJSONObject=" + orderInfoJSONObject);
        setAppId(mPayReq.appId);
        // The previous instance is unregistered before it is replaced, so each pay call leaves
        // only the order's own app id registered.
        if (this.api != null)
            this.api.unregisterApp();
        this.api = WXAPIFactory.createWXAPI(mContext, null);
        this.api.registerApp(sAppId);
        if (!checkInstalled(mContext)) {
            installTenPayService(mContext);
        } else {
            GnLogUtil.d(TAG, "--调起微信支付1");
            sendPayReq();
            isPayLaunched = true;
        }
        return isPayLaunched;
    }

    /**
     * 调起微信支付 参数说明 appId 应用ID partnerId 商户号 prepayId 预支付交易会话ID packageValue 扩展字段
     * nonceStr 随机字符串 timeStamp 时间戳 sign 签名
     */
    public void sendPayReq() {
        GnLogUtil.d(TAG, "调起支付的package串：" + mPayReq.packageValue);
        this.api.sendReq(mPayReq);
    }

}
