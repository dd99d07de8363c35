package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: app id, channel: the token for the app id from the account logged in last.
 */
public class LocalGetAppIdTokenByLastLoginedAccountTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalGetAppIdTokenByLastLoginedAccountTask";
    private LoginResultListener mListener;

    public LocalGetAppIdTokenByLastLoginedAccountTask(LoginResultListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        String channel = params.length > 1 ? params[1] : null;
        return GioneeCoreAccount.getInstance().getPlayerTokenInfo(null, params[0], channel);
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
