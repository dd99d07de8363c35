package com.obtatec.webviewagent.core;

import android.webkit.WebView;

/** Back-key handling of a web view: by default goes back in its history when it can. */
public class GioneeWebViewLifeCycle {
    protected final WebView webView;

    public GioneeWebViewLifeCycle(WebView webView) {
        this.webView = webView;
    }

    /** True when the back key was consumed. */
    public boolean onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
