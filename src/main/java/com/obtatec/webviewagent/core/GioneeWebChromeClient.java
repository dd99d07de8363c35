package com.obtatec.webviewagent.core;

import android.webkit.WebChromeClient;

/** Base of the SDK's chrome clients. */
public class GioneeWebChromeClient extends WebChromeClient {
}
