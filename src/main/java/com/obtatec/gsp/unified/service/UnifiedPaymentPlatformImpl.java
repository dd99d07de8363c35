/*
 * Routes payment and login requests to an installed app, a bundled app package or an H5 web page,
 * whichever is available. pay first drops repeat requests made within two seconds and validates
 * the order response, then gives unifiedCheck a callback whose onApk or onH5 branch carries out
 * the payment. unifiedCheck prefers the bundled package named through setAssetsApkVersionName when
 * its version is high enough. Otherwise directCheck tries the locally installed app, then H5, then
 * asks the server for a newer version. All state is static and shared by the single instance: the
 * base platform, the last accepted request time and the bundled version name.
 */
package com.obtatec.gsp.unified.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.listener.UnifiedCheckCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

public class UnifiedPaymentPlatformImpl extends UnifiedPaymentPlatform {
    /**
     * Reassigned on every getInstance call; since the constructor is private, getInstance always
     * sets it before any instance method (init, loginAccount, the check paths) can dereference it.
     */
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    private static UnifiedPaymentPlatform sGnCommplatform = null;
    /**
     * Time in milliseconds of the last accepted pay request, shared by all callers; starting at
     * zero lets the first request pass.
     */
    private static long sClickTime = 0;
    /**
     * unifiedCheck takes the bundled-package branch only when GnCommonUtil.isNotNull accepts this
     * value.
     */
    private static String sAssetsApkVersionName = "";

    /**
     * unifiedCheck reads the value at call time, so it must be set before a check starts to take
     * effect.
     */
    public static void setAssetsApkVersionName(String assetsApkVersionName) {
        sAssetsApkVersionName = assetsApkVersionName;
    }
    
    /*
     * 处理 两秒内重复点击,避免重复处理
     */
    private boolean checkActionTime(UnifiedPayCallback unifiedPayCallback) {
        long nowTime = System.currentTimeMillis();
        long clickElapse = nowTime - sClickTime;
        // Example: a request accepted at t=10000 and another at 11500 gives 1500 < 2000, so the
        // second is rejected; rejection leaves sClickTime unchanged, so a request at 12100 passes.
        if (clickElapse < 2000) {
            GnLogUtil.i("2000毫秒之内重复请求支付，忽略请求");
            unifiedPayCallback.onError(new Exception("-10001"));
            return false;
        }
        // The time is recorded before pay validates the bundle, so even a request that later fails
        // blocks the next two seconds.
        sClickTime = nowTime;
        return true;
    }
    
    public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
        if (null == sGnCommplatform) {
            // The context is ignored by the constructor; only the first call creates the instance.
            sGnCommplatform = new UnifiedPaymentPlatformImpl(context);
        }
        // Sits outside the null check, so each call fetches the base instance for the context just
        // passed.
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    private UnifiedPaymentPlatformImpl(Context context) {
    }

    @Override
    public  void init(Context context,GnEType sdkType, String orderIdPrefix) {
        sGnCommplatformImplForBase.initUnifiedPaymentPlatform(context,sdkType, orderIdPrefix);
    }
    
    public void loginAccount(final Activity activity, final int requestCode, final boolean isAutoLogin, final IGnUiListener gnUiListener) {
        // Login passes supportH5 as false, so H5 is never chosen and directCheck falls through to
        // the server version check when the installed app is older than this.
        final String needApkVersion = "3.0.9.a";
        unifiedCheck(activity, false, needApkVersion, new UnifiedCheckCallback() {
            @Override
            public void onApk() {
                sGnCommplatformImplForBase.loginAccountNotCheck(activity, requestCode, isAutoLogin,gnUiListener);
            }
        });
    }

    @Override
    public void pay(final Activity activity, final Bundle bundlePara, final UnifiedPayCallback callback) {
        // Throttling comes first, so even requests with an invalid bundle count toward the
        // two-second window.
        if(!checkActionTime(callback)){
            return ;
        }
        if (GnCommonUtil.isNull(bundlePara)) {
            callback.onError(new Exception("-10000"));
            return;
        }
        // A missing key yields the empty default, which then reaches the isNull check.
        final String orderResponseInfo = bundlePara.getString("order_response_info", "");// 下单回包数据
        if (GnCommonUtil.isNull(orderResponseInfo)) {
            callback.onError(new Exception("-10000"));
            return;
        }
        boolean supportH5 = false;

        // Parsing here only decides supportH5; any failure is logged and payment continues with H5
        // ruled out.
        try {
            // 下单回包中带有token_id时支持h5支付
            JSONObject orderResponseInfoJson = new JSONObject(orderResponseInfo);
            String tokenId = orderResponseInfoJson.optString("token_id");
            if (GnCommonUtil.isNull(tokenId)) {
                throw new Exception("tokenId is null");
            }
            supportH5 = true;
        } catch (Exception e) {
            GnLogUtil.w("", "下单接口不支持h5支付:" + e + "," + "下单数据：" + orderResponseInfo);
        }// try
        final String needApkVersion = "3.0.9.a"; //这里控制最低版本，需要app当前版本不低于该版本
        this.unifiedCheck(activity, supportH5, needApkVersion, new UnifiedCheckCallback() {
            @Override
            public void onApk() {           
                try { 
                    // Parsed again because this runs later, inside the callback; getString throws
                    // on a missing out_order_no or submit_time, which the catch below reports as
                    // -10000.
                    JSONObject orderResponseInfoJson = new JSONObject(orderResponseInfo);
                    String outOrderNo = orderResponseInfoJson.getString("out_order_no");
                    String submit_time = orderResponseInfoJson.getString("submit_time");
                    String orderInfo = new GnOrderInfo(outOrderNo,submit_time).getOrderInfo();                    
                    PayCallback payCallback = new PayCallback() {
                        
                        @Override
                        public void payEnd(String resultStatus) {
                            // Only "9000" counts as success; any other status is passed to the
                            // caller as the exception message.
                            if ("9000".equals(resultStatus)) {
                                callback.onSuccess();
                            } else {
                                callback.onError(new Exception(resultStatus));
                            }
                        }
                        
                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    };
                    String geminiVersionName = GnCommonUtil.getVersionName(activity, "com.obtatec.gsp");
                    // Installed versions below this threshold pay with mode 1, versions equal or
                    // above with mode 8.
                    String latestVersion = "4.0.4.a";
                    // Versions are compared part by part, numeric parts by value. For example,
                    // "4.1.0.a" ranks above "4.0.4.a" and takes the mode-8 branch.
                    if(GnCommonUtil.compareVersion(geminiVersionName, latestVersion) < 0 ){// 老金立钱包
                        ((PayImpl)PayImpl.getInstance()).pay(activity, orderInfo, bundlePara, payCallback, 1);
                    } else {// 新金立钱包
                        ((PayImpl)PayImpl.getInstance()).pay(activity, orderInfo, bundlePara, payCallback, 8);
                    }
                    
                }  catch (Exception e) {
                    // Any failure in this branch, including a cast failure on
                    // PayImpl.getInstance(), reaches the caller as -10000.
                    e.printStackTrace();
                    callback.onError(new Exception("-10000"));
                }
            }

            @Override
            public void onH5() {
                try {
                    JSONObject orderResponseInfoJson = new JSONObject(orderResponseInfo);
                    // Unlike optString above, getString throws when token_id is absent, so a
                    // missing key also ends in -10000.
                    String tokenId = orderResponseInfoJson.getString("token_id");
                    if(GnCommonUtil.isNull(tokenId)){
                        throw new Exception("tokenId is null");
                    }
                    PayWebViewActivity.startPayWebViewActivity(activity, tokenId, "pay");
                    // The callback is stored on PayWebViewActivity right after the page is
                    // started, so the web page can report the result.
                    PayWebViewActivity.setUnifiedPayCallback(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(new Exception("-10000"));
                }                
            }
        });

    }

    /**
     * 
     * @param activity
     * @param supportH5     该业务逻辑是否支持h5；有符合要求的集成apk时优先走集成apk，否则本地apk满足要求时走apk，再否则支持h5时走h5，最后检查服务器是否有新版本
     * @param needApkVersion 需要的apk版本
     * @param unifiedCheckCallback
     */
    public void unifiedCheck(final Activity activity,final boolean supportH5, final String needApkVersion, final UnifiedCheckCallback unifiedCheckCallback) {
        // 1、集成apk优先级最高
        if (GnCommonUtil.isNotNull(sAssetsApkVersionName)) {
            // When the bundled version meets the requirement, check runs with an install listener
            // whose onComplete leads to onApk; H5 is never considered on this path.
            if(GnCommonUtil.compareVersion(sAssetsApkVersionName, needApkVersion) >= 0 ){// 集成apk版本满足要求
                GnLogUtil.w("apk有集成金立钱包apk，优先走集成逻辑");
                final GnBaseInstallListener unifiedPayInstallListener = new GnBaseInstallListener(activity,unifiedCheckCallback,sGnCommplatformImplForBase) {
                    @Override
                    public void onComplete() {
                        unifiedCheckCallback.onApk();
                    }
                };
                sGnCommplatformImplForBase.check(activity,unifiedPayInstallListener);
            } else {//集成apk版本过低，忽略集成apk
                GnLogUtil.w("apk有集成金立钱包apk，但是版本小于当前接口的要求，忽略集成apk");
                GnLogUtil.w("apk没有集成金立钱包apk，走接口依赖版本校验");
                // A bundled package older than required is treated as if none were bundled.
                directCheck(activity, supportH5, needApkVersion,unifiedCheckCallback);
            }
        } else{// 无集成apk
            GnLogUtil.w("apk没有集成金立钱包apk，走接口依赖版本校验");
            directCheck(activity, supportH5, needApkVersion,unifiedCheckCallback);
        }
    }

    private void directCheck(final Activity activity, boolean supportH5, String needApkVersion, final UnifiedCheckCallback unifiedCheckCallback) {
        String currentAppVersion = GnCommonUtil.getVersionName(activity, "com.obtatec.gsp");
        // Example with needApkVersion "3.0.9.a": an installed "3.1.0.a" compares higher and goes
        // straight to onApk; an older version goes to onH5 only when supportH5 is true.
        if (GnCommonUtil.compareVersion(currentAppVersion, needApkVersion) >= 0) {
            GnLogUtil.w("本地apk支持" );
            unifiedCheckCallback.onApk();
            return; 
        } else if(supportH5){
            GnLogUtil.w("h5支持" );
            unifiedCheckCallback.onH5();
            return;
        }
        GnLogUtil.w("检查服务是否有新版本" );
        // Reached only when the installed app is too old and H5 is not allowed.
        sGnCommplatformImplForBase.checkServerNewVersion(activity, needApkVersion, new CheckServerNewVersionCallback() {
            @Override
            public void onNoNewVersion() {
                // Opens the web page in download_apk mode with an empty token, then reports an
                // error so the caller's request ends.
                PayWebViewActivity.startPayWebViewActivity(activity, "", "download_apk");
                unifiedCheckCallback.onError(new Exception("请先下载安装Amigo_Play"));
                GnLogUtil.w("请先下载安装Amigo_Play" );
                return;
            }

            @Override
            public void onHasNewVersion() {
                // After a server-provided version is installed, the flow continues as an apk
                // payment through onApk.
                GnBaseInstallListener unifiedPayInstallListener = new GnBaseInstallListener(activity,unifiedCheckCallback,sGnCommplatformImplForBase) {
                    @Override
                    public void onComplete() {
                        GnLogUtil.w("应用升级服务器下载安装成功" );
                        unifiedCheckCallback.onApk();
                    }
                };
                sGnCommplatformImplForBase.check(activity,unifiedPayInstallListener);
            }
        });
    }
   
}
