package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

/**
 * Drives the web view of a WebViewActivity: sets it up with the activity as its "gamehall"
 * bridge, loads urls (with the SDK's common parameters) and tells the activity when a page starts
 * and finishes. With no url loaded, reload() loads the default url.
 */
public class WebPageController {
    private final Activity activity;
    private final PullToRefreshWebView refreshView;
    private final WebViewAgent agent;
    private final String defaultUrl;
    private boolean clearHistoryOnFinish;

    public WebPageController(Activity activity, View contentView, String defaultUrl) {
        this.activity = activity;
        this.defaultUrl = defaultUrl;
        refreshView = (PullToRefreshWebView) contentView.findViewById(FloatWindowRes.Id.pullRefreshView);
        agent = WebViewAgent.initWith(activity, refreshView.getWebView())
                .setWebViewClient(new GioneeWebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        if (WebPageController.this.activity instanceof GNCordovaActivity) {
                            ((GNCordovaActivity) WebPageController.this.activity).onPageStarted(url);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (clearHistoryOnFinish) {
                            clearHistoryOnFinish = false;
                            view.clearHistory();
                        }
                        if (WebPageController.this.activity instanceof GNCordovaActivity) {
                            ((GNCordovaActivity) WebPageController.this.activity).onWebViewPageFinished();
                        }
                    }
                })
                .setWebChromeClient(new GioneeWebChromeClient())
                .addJavascriptInterface("gamehall", activity)
                .builder().ready();
    }

    /** Loads the web view code once, off the UI thread, so that the first page opens faster. */
    public static void preload() {
        try {
            WebSettings.getDefaultUserAgent(GameSdkManager.getInstance().getContext());
        } catch (Throwable e) {
            Logger.warn("WebPageController", "preload failed: " + e);
        }
    }

    public PullToRefreshWebView getRefreshView() {
        return refreshView;
    }

    public void loadUrl(String url, boolean clearHistory) {
        String target = SdkUtils.appendCommonParams(UrlProvider.getUrl(url), false);
        clearHistoryOnFinish = clearHistory;
        refreshView.getWebView().loadUrl(target);
    }

    public void reload() {
        WebView webView = refreshView.getWebView();
        if (TextUtils.isEmpty(webView.getUrl()) && !TextUtils.isEmpty(defaultUrl)) {
            loadUrl(defaultUrl, true);
        } else {
            webView.reload();
        }
    }

    public void destroy() {
        agent.onDestroy();
    }
}
