package com.obtatec.webviewagent.core;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Applies the web view settings; subclasses replace them. */
public class GioneeWebSettingsAgent {
    protected void settings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
