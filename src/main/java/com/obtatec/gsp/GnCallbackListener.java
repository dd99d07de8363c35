package com.obtatec.gsp;

/**
 * Result of a background command: a GnResultCode and its text. A destroyed listener is not
 * called back.
 */
public abstract class GnCallbackListener<T> {
    public abstract void callback(int resultCode, String resultValue);

    public boolean isDestroy() {
        return false;
    }
}
