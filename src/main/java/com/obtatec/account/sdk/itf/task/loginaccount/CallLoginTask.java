package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: uid, pk, app id: logs the account in on the bound service.
 */
public class CallLoginTask extends GioneeAccountBaseTask {
    private static final String TAG = "CallLoginTask";
    private ResultListener mListener;

    public CallLoginTask(ResultListener l, Context context) {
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
            return String.valueOf(account.callAccountLogin(params[0], params[1], params[2]));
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
