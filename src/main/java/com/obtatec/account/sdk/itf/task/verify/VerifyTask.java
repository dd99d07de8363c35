package com.obtatec.account.sdk.itf.task.verify;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * params: uid, password: the bound service checks them (0 = passed).
 */
public class VerifyTask extends GioneeAccountBaseTask {
    private static final String TAG = "VerifyTask";
    private VerifyListener mListener;

    public VerifyTask(VerifyListener l, Context context) {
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
            return String.valueOf(account.verify(params[0], params[1]));
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if ("0".equals(result)) {
            mListener.onSucess(null);
        } else if (result == null) {
            mListener.onError(new ErrorInfo(ResponseCode.LOGIN_AIDL_CONNECT_ERROR, "no answer"));
        } else {
            mListener.onError(new ErrorInfo(Integer.parseInt(result), "verify failed"));
        }
    }
}
