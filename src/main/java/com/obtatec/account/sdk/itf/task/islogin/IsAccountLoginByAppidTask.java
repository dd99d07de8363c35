package com.obtatec.account.sdk.itf.task.islogin;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * params[0] = app id: onLogin or onUnLogin as the bound service answers, onError when it cannot be reached.
 */
public class IsAccountLoginByAppidTask extends GioneeAccountBaseTask {
    private static final String TAG = "IsAccountLoginByAppidTask";
    private IsLoginedListener mListener;

    public IsAccountLoginByAppidTask(IsLoginedListener l, Context context) {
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
            return String.valueOf(account.isAccountLoginByAppid(params[0]));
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
        } else if (Boolean.parseBoolean(result)) {
            mListener.onLogin();
        } else {
            mListener.onUnLogin();
        }
    }
}
