package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * The user rank of the account app (onComplete with an Integer).
 */
public class GetUrTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetUrTask";
    private AmiAccResultListener mListener;

    public GetUrTask(AmiAccResultListener l, Context context) {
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
            return String.valueOf(account.getUserLevel());
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (result == null) {
            mListener.onError(new ErrorInfo(ResponseCode.LOGIN_AIDL_CONNECT_ERROR, "no answer"));
        } else {
            mListener.onComplete(Integer.valueOf(result));
        }
    }
}
