package com.obtatec.webviewagent.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The SDK's web view. */
public class GioneeWebView extends WebView {
    public GioneeWebView(Context context) {
        super(context);
    }

    public GioneeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
