package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token of the logged-in account for params[0] = app id, as a LoginInfo.
 */
public class GetGioneeTokenTaskV2 extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTaskV2";
    private LoginResultListener mListener;

    public GetGioneeTokenTaskV2(LoginResultListener l, Context context) {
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
            return account.getInfo(params[0]);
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
