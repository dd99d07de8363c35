package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: account, password, package name: logs the account in with its password on the bound service.
 */
public class CallLoginPtTask extends GioneeAccountBaseTask {
    private static final String TAG = "CallLoginPtTask";
    private ResultListener mListener;

    public CallLoginPtTask(ResultListener l, Context context) {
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
            return String.valueOf(account.callAccountLoginPt(params[0], params[1], params[2]));
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (Boolean.parseBoolean(result)) {
            mListener.onSuccess(result);
        } else {
            mListener.onFail(result);
        }
    }
}
