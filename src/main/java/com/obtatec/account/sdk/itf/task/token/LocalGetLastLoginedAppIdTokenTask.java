package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: app id, or the app id last logged in and the app id to get the token for.
 */
public class LocalGetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalGetLastLoginedAppIdTokenTask";
    private LoginResultListener mListener;

    public LocalGetLastLoginedAppIdTokenTask(LoginResultListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        String lastAppId = params[0];
        String appId = params[params.length - 1];
        return GioneeCoreAccount.getInstance().getPlayerTokenInfo(lastAppId, appId, null);
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        onGetLoginInfoPostExecute(result, mListener);
    }
}
