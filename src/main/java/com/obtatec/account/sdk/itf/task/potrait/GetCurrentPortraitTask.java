package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * The portrait of the account app (onComplete with the Bitmap).
 */
public class GetCurrentPortraitTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetCurrentPortraitTask";
    private AmiAccResultListener mListener;
    private Bitmap mPortrait;

    public GetCurrentPortraitTask(AmiAccResultListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        GNAccountInterface account = getAccountInterface();
        if (account == null) {
            return null;
        }
        try {
            mPortrait = account.getCurrentPortrait();
            return null;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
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
