package com.obtatec.webviewagent.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sets up a web view: initWith(activity, webView), the set* calls, builder() applies them and
 * ready() returns the agent; onDestroy releases the web view.
 */
public class WebViewAgent {
    private final WebView webView;

    private WebViewAgent(WebView webView) {
        this.webView = webView;
    }

    public static Builder initWith(Activity activity, WebView webView) {
        return new Builder(activity, webView);
    }

    public WebViewAgent ready() {
        return this;
    }

    public void onDestroy() {
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static class Builder {
        private final Activity activity;
        private final WebView webView;
        private GioneeWebViewClient webViewClient;
        private GioneeWebChromeClient chromeClient;
        private GioneeWebSettingsAgent settingsAgent = new GioneeWebSettingsAgent();
        private final Map<String, Object> interfaces = new LinkedHashMap<String, Object>();

        Builder(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public Builder setWebViewClient(GioneeWebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(GioneeWebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebSettingsAgent(GioneeWebSettingsAgent agent) {
            this.settingsAgent = agent;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object target) {
            interfaces.put(name, target);
            return this;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public WebViewAgent builder() {
            settingsAgent.settings(activity, webView);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
            for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
            return new WebViewAgent(webView);
        }
    }
}
