package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * The user rank kept by the core (onComplete with an Integer).
 */
public class LocalGetUrTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalGetUrTask";
    private AmiAccResultListener mListener;

    public LocalGetUrTask(AmiAccResultListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        return String.valueOf(GioneeCoreAccount.getInstance().getUr());
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        mListener.onComplete(Integer.valueOf(result));
    }
}
