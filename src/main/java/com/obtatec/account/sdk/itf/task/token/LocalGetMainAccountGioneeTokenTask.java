/*
 * Fetches the main account's token info string for an app id in the background. On post-execute,
 * it passes that raw string and the listener to the base class's onGetLoginInfoStringPostExecute,
 * which decides what the listener receives. LocalGetMainAccountGioneeTokenTaskV2 does the same
 * lookup but hands the string to onGetLoginInfoPostExecute instead.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class LocalGetMainAccountGioneeTokenTask extends GioneeAccountBaseTask {
    private LoginResultListener mListener;
    /**
     * Kept because the core lookup takes a Context; it holds the same object given to super.
     */
    Context mContext;

    private static final String TAG = "LocalGetMainAccountGioneeTokenTask";

    public LocalGetMainAccountGioneeTokenTask(LoginResultListener l, Context context) {
        super(context);
        this.mListener = l;
        mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // The app id must be the first execute argument; with none, this line throws.
        String appid = params[0];
        return GioneeCoreAccount.getInstance().getMainAccountTokenInfo(mContext, appid);
    }

    @Override
    public boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        // This method checks nothing itself, so null or malformed results are left to the base
        // handler.
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
