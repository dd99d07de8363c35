package com.obtatec.webviewagent.core;

import android.webkit.WebViewClient;

/** Base of the SDK's web view clients. */
public class GioneeWebViewClient extends WebViewClient {
}
