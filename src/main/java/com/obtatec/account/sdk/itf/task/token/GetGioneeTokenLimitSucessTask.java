package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * Reports only a token (onSucess) or a logged-out account (onLoginout); other failures are dropped.
 */
public class GetGioneeTokenLimitSucessTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenLimitSucessTask";
    private LoginStatusListener mListener;

    public GetGioneeTokenLimitSucessTask(LoginStatusListener l, Context context) {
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
        if (error == null) {
            try {
                mListener.onSucess(GioneeUtil.getTnLoginInfo(result));
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else if (error.getCode() == ResponseCode.UNLOGIN) {
            mListener.onLoginout("");
        }
    }
}
