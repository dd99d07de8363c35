package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * The portrait kept by the core (onComplete with the Bitmap).
 */
public class LocalGetCurrentPortraitTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalGetCurrentPortraitTask";
    private AmiAccResultListener mListener;
    private Bitmap mPortrait;

    public LocalGetCurrentPortraitTask(AmiAccResultListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            mPortrait = GioneeCoreAccount.getInstance().getCurrentPortrait();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (mPortrait != null) {
            mListener.onComplete(mPortrait);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.FAIL, "no portrait"));
        }
    }
}
