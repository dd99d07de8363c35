package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * The main account of the bound service, from its token info for this app, as a LoginInfo.
 */
public class GetMainLoginInfoTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetMainLoginInfoTask";
    private GetLoginInfoListener mListener;

    public GetMainLoginInfoTask(GetLoginInfoListener l, Context context) {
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
            return account.getInfo(mContext.getPackageName());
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
            return;
        }
        try {
            mListener.onSucess(GioneeUtil.getTnLoginInfo(result));
        } catch (Exception e) {
            mListener.onError(new ErrorInfo(ResponseCode.LOGIN_EXCEPTION_ERROR, e.toString()));
        }
    }
}
