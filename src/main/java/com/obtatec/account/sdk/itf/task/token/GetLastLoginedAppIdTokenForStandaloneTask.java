package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params: account app id, app id[, channel]: the token for the app id from the account last logged in
 * under the account app id.
 */
public class GetLastLoginedAppIdTokenForStandaloneTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetLastLoginedAppIdTokenForStandaloneTask";
    private LoginResultListener mListener;

    public GetLastLoginedAppIdTokenForStandaloneTask(LoginResultListener l, Context context) {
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
            return account.getLastAppidToken(params[0], params[1]);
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
