package com.obtatec.gsp.unified.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnLogUtil;

/**
 * The wallet's H5 pages (GnLocalConfig's server, /h5/{mode}?token_id=...), for players without
 * the wallet apk. The pay page ends by loading a url with "pay_result_code": only "9000" is a
 * success; leaving the page without one is "6001", cancelled.
 */
public class PayWebViewActivity extends Activity {
    public static final String EXTRA_TOKEN_ID = "token_id";
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_PAY = "pay";
    public static final String PAY_RESULT_CODE = "pay_result_code";
    public static final String CANCEL_CODE = "6001";

    private static UnifiedPayCallback sUnifiedPayCallback;

    private WebView mWebView;
    private String mMode;

    public static void startPayWebViewActivity(Activity activity, String tokenId, String mode) {
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra(EXTRA_TOKEN_ID, tokenId);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    public static void setUnifiedPayCallback(UnifiedPayCallback callback) {
        sUnifiedPayCallback = callback;
    }

    public static String getPageUrl(String tokenId, String mode) {
        return GnLocalConfig.getServer() + "/h5/" + mode + "?" + EXTRA_TOKEN_ID + "=" + Uri.encode(tokenId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getStringExtra(EXTRA_MODE);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String code = Uri.parse(url).getQueryParameter(PAY_RESULT_CODE);
                if (code == null) {
                    return false;
                }
                report(code);
                finish();
                return true;
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(getPageUrl(getIntent().getStringExtra(EXTRA_TOKEN_ID), mMode));
    }

    private void report(String code) {
        UnifiedPayCallback callback = sUnifiedPayCallback;
        sUnifiedPayCallback = null;
        if (callback == null || !MODE_PAY.equals(mMode)) {
            return;
        }
        GnLogUtil.i("PayWebViewActivity", "pay_result_code:" + code);
        if ("9000".equals(code)) {
            callback.onSuccess();
        } else {
            callback.onError(new Exception(code));
        }
    }

    @Override
    protected void onDestroy() {
        report(CANCEL_CODE);
        mWebView.destroy();
        super.onDestroy();
    }
}
