package com.obtatec.gsp.unified.listener;

/**
 * The route a request can take: the wallet apk, or the H5 pages for requests that allow them.
 */
public abstract class UnifiedCheckCallback {
    public abstract void onApk();

    public void onH5() {
    }

    public void onError(Exception e) {
    }
}
