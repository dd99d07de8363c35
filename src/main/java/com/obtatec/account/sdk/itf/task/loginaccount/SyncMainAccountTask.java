package com.obtatec.account.sdk.itf.task.loginaccount;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params[0] = app id: syncs the main account of the bound service into it.
 */
public class SyncMainAccountTask extends GioneeAccountBaseTask {
    private static final String TAG = "SyncMainAccountTask";
    private ResultListener mListener;

    public SyncMainAccountTask(ResultListener l, Context context) {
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
            return String.valueOf(account.syncMainAccount(params[0]));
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
