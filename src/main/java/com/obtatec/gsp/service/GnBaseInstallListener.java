package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.unified.listener.UnifiedCheckCallback;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

/**
 * Waits for the wallet to be installed before a request goes on: onReCheck looks again and
 * either continues with onComplete or tells the caller's listener that the wallet is missing.
 */
public abstract class GnBaseInstallListener {
    protected final Activity mActivity;
    protected final Object mListener;
    protected final GnCommplatformImplForBase mImpl;

    public GnBaseInstallListener(Activity activity, Object listener, GnCommplatformImplForBase impl) {
        mActivity = activity;
        mListener = listener;
        mImpl = impl;
    }

    public abstract void onComplete();

    public void onReCheck() {
        if (mImpl.checkInstanllState(mActivity)) {
            onComplete();
        } else {
            onError();
        }
    }

    public void onError() {
        callback(GnResultCode.CANCEL, "请先安装金立钱包");
    }

    public void callback(int resultCode, String resultValue) {
        if (resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
            onComplete();
            return;
        }
        GnLogUtil.w("GSPSDK", "环境检查未通过:" + resultCode + "," + resultValue);
        Exception e = new Exception(resultValue);
        if (mListener instanceof IGnUiListener) {
            if (resultCode == GnResultCode.CANCEL) {
                ((IGnUiListener) mListener).onCancel();
            } else {
                ((IGnUiListener) mListener).onError(e);
            }
        } else if (mListener instanceof PayCallback) {
            ((PayCallback) mListener).onError(e);
        } else if (mListener instanceof UnifiedCheckCallback) {
            ((UnifiedCheckCallback) mListener).onError(e);
        } else if (mListener instanceof IGnCommonListener) {
            ((IGnCommonListener) mListener).onError(e);
        } else if (mListener instanceof IGnCheckUpdateListener) {
            ((IGnCheckUpdateListener) mListener).onError(e);
        } else if (mListener instanceof IGnDownloadListener) {
            ((IGnDownloadListener) mListener).onError(e);
        } else if (mListener instanceof IGnInstallListener) {
            ((IGnInstallListener) mListener).onError(e);
        }
    }
}
