/*
 * Checks in the background whether an account is logged in for a given app id, and calls onLogin
 * or onUnLogin on the listener. The boolean answer is carried between the two steps as text
 * because the task's result type is String.
 */
package com.obtatec.account.sdk.itf.task.islogin;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class IsAccountLoginByAppidLocalTask extends GioneeAccountBaseTask {
    private IsLoginedListener mListener;
    private static final String TAG = "IsAccountLoginByAppidLocalTask";

    public IsAccountLoginByAppidLocalTask(IsLoginedListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // The app id must be the first execute argument; executing with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String appid = params[0];
        // Appending the empty literal turns the boolean into "true" or "false" for parsing in
        // onPostExecute.
        return GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid) + "";
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // parseBoolean is true only for "true", ignoring case, so null or any other text is
        // treated as not logged in.
        if (Boolean.parseBoolean(result)) {
            mListener.onLogin();
        } else {
            mListener.onUnLogin();
        }
    }

}
