package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: app id, or the app id last logged in and the app id to get the token for.
 */
public class GetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetLastLoginedAppIdTokenTask";
    private LoginResultListener mListener;

    public GetLastLoginedAppIdTokenTask(LoginResultListener l, Context context) {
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
            return params.length > 1 ? account.getLastAppidToken(params[0], params[1])
                    : account.getLastAppidTokenInfo(params[0]);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetLoginInfoPostExecute(result, mListener);
    }
}
