package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * Token info (JSON text) of the logged-in account for params[0] = app id.
 */
public class GetGioneeTokenTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    private GioneeTokenListener mListener;

    public GetGioneeTokenTask(GioneeTokenListener l, Context context) {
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
        ErrorInfo error = getError(result);
        if (error != null) {
            mListener.onError(error);
        } else {
            mListener.onSucess(result);
        }
    }
}
